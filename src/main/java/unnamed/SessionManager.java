package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

public final class SessionManager extends ThrowableUtils {

    public SessionManager() {
        provider.initialize();
    }

    public static synchronized void init(Context context, String path) {
        SessionStore.init(context, path);
    }

    /**
     * Gives an empty string, not null, before SessionStore has an instance. Both methods lock the
     * class, so lookups never interleave with init.
     */
    public static synchronized String getSessionId(ContextWrapper context) {
        ThrowableUtils current = SessionStore.instance;
        return current != null ? current.provider.getSessionId(context) : "";
    }
}
