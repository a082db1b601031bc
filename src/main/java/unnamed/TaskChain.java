package unnamed;

/**
 * A value sink that also exposes a context chain through getTask.
 */
public interface TaskChain<S> extends ValueSink<S> {
    ContextChain getTask();
    TaskChain<S> copyWith();

    /**
     * The element a child context gets when both parent and child hold this element.
     */
    TaskChain<S> copyForMerge();
}
