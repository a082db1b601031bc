/*
 * resumeWith either hands the resume to the dispatcher as a task or, when isDispatchNeeded returns
 * false, runs it on the calling thread. Both paths go through run, which installs the context's
 * thread values around the wrapped continuation and then restores them.
 */
package unnamed;

/**
 * A continuation that resumes through its dispatcher, with the context's thread values set
 * while it runs.
 */
public final class DispatchedWrapper<T> implements Continuation2<T> {
    public final TaskExecutor dispatcher;
    public final Continuation2<T> continuation;
    public volatile boolean released;

    public DispatchedWrapper(TaskExecutor dispatcher, Continuation2<T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public ContextChain getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(final Object result) {
        // Once released is set, any further resume throws instead of reaching the continuation.
        if (released) {
            throw new IllegalStateException("Continuation " + this + " was released");
        }
        if (dispatcher.isDispatchNeeded()) {
            dispatcher.dispatch(getContext(), () -> run(result));
        } else {
            run(result);
        }
    }

    private void run(Object result) {
        final ContextChain context = getContext();
        final Object oldValue = ThreadContextKt.updateThreadContext(context, null);
        try {
            continuation.resumeWith(result);
        } finally {
            // Restored in finally, so a continuation that throws still leaves the thread's values
            // as they were.
            ThreadContextKt.restoreThreadContext(context, oldValue);
        }
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + continuation + "]";
    }
}
