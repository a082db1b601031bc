package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The platform's handler for coroutine exceptions nobody caught, listed after the app's own: on
 * Android 8.0 and 8.1 the runtime's uncaught-exception pre-handler (which logs the crash) is shown
 * the exception first, as for a thread that dies of it. Elsewhere it does nothing.
 */
public final class FallbackExceptionHandler extends AbstractContextElement implements ExceptionHandler {
    public Method preHandlerGetter;
    public boolean looked;

    public FallbackExceptionHandler() {
        super(ExceptionHandler.ExceptionHandlerKey.INSTANCE);
    }

    @Override
    public final void handleException(ContextChain ctx, Throwable ex) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        if (!looked) {
            looked = true;
            try {
                preHandlerGetter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
            } catch (NoSuchMethodException e) {
                preHandlerGetter = null;
            }
        }
        final Method getter = preHandlerGetter;
        if (getter == null) {
            return;
        }
        final Object handler = getter.invoke(null);
        if (handler instanceof Thread.UncaughtExceptionHandler) {
            ((Thread.UncaughtExceptionHandler) handler).uncaughtException(Thread.currentThread(), ex);
        }
    }
}
