package unnamed;

import android.os.Looper;

/**
 * Forwards only main-thread activity or frame crashes to the earlier handler. Every other uncaught
 * exception is swallowed here.
 */
public final class ActivityCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(final Thread thread, final Throwable ex) {
        // Only crashes of the main thread that come from an activity reach the previous handler
        try {
            if (Looper.getMainLooper().getThread() == thread && isActivityCrash(ex)) {
                // Locking on the class serialises crashes arriving on several threads at once.
                synchronized (this.getClass()) {
                    if (this.previousHandler != null) {
                        this.previousHandler.uncaughtException(thread, ex);
                    }
                }
            }
        } catch (final Throwable ignored) {
            // Ignore any error here if we can't handle the error
        }
    }

    public volatile Thread.UncaughtExceptionHandler previousHandler;

    public static volatile boolean installed = false;

    public ActivityCrashHandler() {
        // Captures the handler current at construction, so install() must run after any handler it
        // should forward to.
        this.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * Checks whether the stack trace of the given throwable points to an activity or frame callback.
     *
     * @param throwable throwable that is caught on crash
     * @return true if it is an activity crash
     */
    public static boolean isActivityCrash(final Throwable throwable) {
        String className = null;
        String methodName = null;
        // The innermost frame comes first, so the first ActivityThread or Choreographer frame that
        // matches decides.
        for (final StackTraceElement element : throwable.getStackTrace()) {
            if (element != null) {
                className = element.getClassName();
                if (className != null) {
                    // walk through the stackTrace elements from top to down
                    if (className.startsWith("android.app.ActivityThread")) {
                        methodName = element.getMethodName();
                        if (methodName != null) {
                            // For example, handleLaunchActivity and handleResumeActivity both
                            // count as activity crashes.
                            if (methodName.contains("Activity") || methodName.equals("handleNewIntent")) {
                                return true;
                            }
                            // reaching the message loop itself means no activity method was involved
                            if (methodName.equals("handleMessage") || methodName.equals("main")) {
                                return false;
                            }
                        }
                    } else if (className.equals("android.view.Choreographer")) {
                        methodName = element.getMethodName();
                        // doFrame covers crashes inside frame callbacks on the main thread.
                        if (methodName != null && methodName.equals("doFrame")) {
                            return true;
                        }
                    }
                }
            }
        }
        // An empty stack trace or no matching frame counts as not an activity crash.
        return false;
    }

    /**
     * Installs this handler as the default uncaught exception handler, once.
     */
    public static synchronized void install() {
        // The check runs under the class lock, so concurrent calls install one handler only.
        if (!installed) {
            Thread.setDefaultUncaughtExceptionHandler(new ActivityCrashHandler());
            installed = true;
        }
    }
}
