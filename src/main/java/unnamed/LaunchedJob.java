package unnamed;

/**
 * A coroutine started lazily: its block is created with the job and runs, dispatched on the job's
 * context, only when start() is called.
 */
public final class LaunchedJob extends ExceptionContinuation {
    public final Continuation2<Object> continuation;

    public LaunchedJob(ContextChain parentContext, CoroutineBody block) {
        super(parentContext, false);
        continuation = CommonUtils.createCoroutine(this, this, block);
    }

    @Override
    public final void onStart() {
        BaseSettings.resumeCancellable(BaseSettings.intercepted(continuation), UnitValue.INSTANCE, null);
    }
}
