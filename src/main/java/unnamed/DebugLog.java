package unnamed;

import android.content.Context;

/**
 * The app log front-end: every call adds a timestamped line to the logger set by setLogger (the
 * session manager); before that, calls do nothing.
 */
public final class DebugLog {

    public static volatile ThrowableUtils instance;

    public static void setLogger(ThrowableUtils logger) {
        instance = logger;
    }

    public static boolean isEnabled() {
        return instance != null;
    }

    /** Adds the line; a non-zero time is shown after it as the time of the event. */
    public static void write(Context context, String message, long time) {
        ThrowableUtils logger = instance;
        if (logger != null) {
            logger.provider.writeLog(context, message, time);
        }
    }

    public static void log(Context context, String message) {
        write(context, message, 0L);
    }

    public static void log(Context context, String message, long time) {
        write(context, message, time);
    }

    /** The exception follows the message; large adds the stack traces. */
    public static void log(Context context, String message, Throwable t, boolean large) {
        ThrowableUtils logger = instance;
        if (logger != null) {
            write(context, logger.provider.formatMessage(message, t, large), 0L);
        }
    }

    public static void logEvent(Context context, String message) {
        write(context, message, 0L);
    }

    public static void info(Context context, String message) {
        write(context, message, 0L);
    }

    public static void error(Context context, String message) {
        write(context, "error: " + message, 0L);
    }

    public static void error(String message, Throwable t) {
        log(BaseApplication.getInstance(), "error: " + message, t, false);
    }

    public static void logError(Context context, String message) {
        error(context, message);
    }

    public static void logError(Context context, String message, Throwable t, boolean large) {
        log(context, "error: " + message, t, large);
    }

    public static void logException(Context context, String message, Throwable t, boolean large) {
        log(context, message, t, large);
    }

    public static void logPurchase(Context context, String sku, long time) {
        write(context, "purchase history: " + sku, time);
    }
}
