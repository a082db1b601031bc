package unnamed;

/**
 * A dispatcher: the context element that decides on which thread a coroutine runs. Continuations
 * of a context holding it are wrapped so that each resume goes through dispatch.
 */
public abstract class TaskExecutor extends AbstractContextElement implements ContextKeys {
    public TaskExecutor() {
        super(ContextKeys.SchedulerKey.INSTANCE);
    }

    /**
     * Runs [block] on this dispatcher's thread(s).
     */
    public abstract void dispatch(ContextChain context, Runnable block);

    /**
     * Whether a resume must go through dispatch rather than run in the caller's thread.
     */
    public boolean isDispatchNeeded() {
        return true;
    }

    @Override
    public final Continuation2<Object> createHandler(ContinuationImpl continuation) {
        return new DispatchedWrapper<>(this, continuation);
    }

    /**
     * Releases a continuation made by createHandler: it may not be resumed again.
     */
    @Override
    public final void dispatch(Continuation2<?> target) {
        ((DispatchedWrapper<?>) target).released = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
