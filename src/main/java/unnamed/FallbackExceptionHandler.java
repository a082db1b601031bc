package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * The last handler of uncaught coroutine exceptions: on Android 8.0 and 8.1 it hands them to the
 * platform's uncaught exception pre-handler (Thread.getUncaughtExceptionPreHandler), which the
 * platform would otherwise skip for them.
 */
public final class FallbackExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public FallbackExceptionHandler() {
        super(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public void handleException(final ContextChain ctx, final Throwable ex) {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        try {
            final Method getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            final Object handler = getter.invoke(null);
            if (handler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), ex);
            }
        } catch (final Throwable ignored) {
        }
    }
}
