package unnamed;

/**
 * Reports an exception no job took care of: to the ExceptionHandler of the context, else to the
 * current thread's uncaught exception handler.
 */
public final class DisposeUtils {
    public static void handleCoroutineException(ContextChain context, Throwable exception) {
        try {
            final ExceptionHandler handler = context.get(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable t) {
            if (t != exception) {
                final RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", t);
                wrapped.addSuppressed(exception);
                exception = wrapped;
            }
        }
        final Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
