/*
 * Continuation wrapper that manages thread context around resumption. Its constructor adds
 * EmptyContext.INSTANCE to the context when absent and, unless the wrapped continuation's
 * scheduler is a TaskExecutor, records the context and the thread's prior value in a thread local.
 * resumeWithResult restores that record first, then installs the continuation's own context for
 * the resume and restores it afterward unless another ThreadLocalScope's record is already gone.
 */
package unnamed;

public final class ThreadLocalScope<T> extends ResumableContinuation<T> {
    /**
     * Set only by saveThreadContext and never cleared, so it tells only whether a record was ever
     * made.
     */
    private volatile boolean threadLocalIsSet;
    public final ThreadLocal<Pair2<ContextChain, Object>> threadLocal = new ThreadLocal<>();

    public ThreadLocalScope(final Continuation2 uCont, ContextChain context) {
        // The super call gets a context that contains EmptyContext.INSTANCE; a context that
        // already has it is passed unchanged.
        super(uCont, context.get(EmptyContext.INSTANCE) == null ? context.plus(EmptyContext.INSTANCE) : context);
        if (!(uCont.getContext().get(ContextKeys.SchedulerKey.INSTANCE) instanceof TaskExecutor)) {
            // The update is undone at once, so only the prior value it returns is kept, for
            // restoring on resume.
            Object oldValue = ThreadContextKt.updateThreadContext(context, null);
            ThreadContextKt.restoreThreadContext(context, oldValue);
            saveThreadContext(context, oldValue);
        }
    }

    @Override
    public final void resumeWithResult(Object result) {
        if (threadLocalIsSet) {
            Pair2<ContextChain, Object> pair = threadLocal.get();
            if (pair != null) {
                ThreadContextKt.restoreThreadContext((ContextChain) pair.first, pair.second);
            }

            // Removed after restoring so the same record cannot be restored twice on this thread.
            threadLocal.remove();
        }

        Object wrapResult = AppHelper.wrapException(result);
        Continuation2<T> continuation = this.continuation;
        ContextChain context = continuation.getContext();
        ThreadLocalScope newState = null;
        Object newValue = ThreadContextKt.updateThreadContext(context, null);
        // NO_VALUE means the context has nothing to install, and no scope lookup is made.
        if (newValue != ThreadContextKt.NO_VALUE) {
            newState = ContextMerger.updateThreadLocal(continuation, context, newValue);
        }

        try {
            this.continuation.resumeWith(wrapResult);
            UnitValue unit = UnitValue.INSTANCE;
        } finally {
            // Restores when no scope was found, or when clearAndCheck reports that scope's record
            // still present or never made; a scope whose record is already gone skips the restore
            // here.
            if (newState == null || newState.clearAndCheck()) {
                ThreadContextKt.restoreThreadContext(context, newValue);
            }
        }
    }

    public final boolean clearAndCheck() {
        // Example: flag set and record already removed gives false; flag unset or record present
        // gives true. The record is removed either way.
        boolean cleared = threadLocalIsSet && threadLocal.get() == null;
        threadLocal.remove();
        return !cleared;
    }

    public final void saveThreadContext(ContextChain context, Object oldValue) {
        threadLocalIsSet = true;
        threadLocal.set(new Pair2<>(context, oldValue));
    }
}
