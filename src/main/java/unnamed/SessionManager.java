package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class SessionManager extends ThrowableUtils {

    public SessionManager() {
        provider.useMainLog();
    }

    public static synchronized void init(Context context, String path) {
        DebugLog.log(context, path);
    }

    /**
     * Gives an empty string, not null, before DebugLog has a logger. Both methods lock the
     * class, so lookups never interleave with init.
     */
    public static synchronized String getSessionId(ContextWrapper context) {
        ThrowableUtils current = DebugLog.instance;
        return current != null ? current.provider.readLog(context) : "";
    }
}
