package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-looper Handler that UI code posts delayed work to.
 */
public final class UiHandler {
    public static final UiHandler INSTANCE = new UiHandler();

    public final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }

    public void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
