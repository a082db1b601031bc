package unnamed;

import android.content.Context;

/**
 * The main process's usage record, as read from another process: its key is the main process's
 * name, and it is expired once its last heartbeat is more than an hour old.
 */
public final class SessionHelper {

    public static String getSessionKey(Context context) {
        return context.getPackageName();
    }

    public static boolean isExpired(Context context, String key) {
        return System.currentTimeMillis() - UsageTracker.getLastTimestamp(UsageTracker.storeFor(key)) > 3600000L;
    }
}
