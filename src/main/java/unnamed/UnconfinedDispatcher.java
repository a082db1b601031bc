package unnamed;

/**
 * Runs a resumed coroutine right in the thread that resumes it.
 */
public final class UnconfinedDispatcher extends TaskExecutor {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override
    public boolean isDispatchNeeded() {
        return false;
    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        block.run();
    }

    @Override
    public String toString() {
        return "Dispatchers.Unconfined";
    }
}
