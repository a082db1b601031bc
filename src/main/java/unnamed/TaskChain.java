package unnamed;

/**
 * A value sink that also exposes a context chain through getTask.
 */
public interface TaskChain<S> extends ValueSink<S> {
    ContextChain getTask();
    TaskChain<S> copyWith();
    // The copy kept when the same key is present on both sides of a merge.
    TaskChain<S> copyForMerge();
}
