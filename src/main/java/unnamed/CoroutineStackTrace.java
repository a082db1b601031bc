package unnamed;

/**
 * Carries the coroutine context of an uncaught failure as its message; it is attached as
 * suppressed, so it keeps no stack trace of its own.
 */
public final class CoroutineStackTrace extends RuntimeException {
    public CoroutineStackTrace(ContextChain context) {
        super(String.valueOf(context));
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
