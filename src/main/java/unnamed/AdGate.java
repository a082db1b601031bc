package unnamed;

import android.app.Activity;

/**
 * Offers an interstitial ad before the app goes on. When one is shown, the window goes on once it
 * is dismissed; when none is shown, the listener is told at once.
 */
public final class AdGate {

    public interface Listener {
        void onFinished();
    }

    public static boolean shown;

    public static void request(Activity activity, boolean immediate, Object extras, Listener listener) {
        shown = ResumeDelayer.getInstance().showAd(activity, immediate, false);
        if (!shown) {
            listener.onFinished();
        }
    }

    /** True when the last request showed its ad. */
    public static boolean isDone(Activity activity) {
        return shown;
    }
}
