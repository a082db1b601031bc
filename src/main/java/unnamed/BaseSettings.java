package unnamed;

import android.app.Activity;

/**
 * Static helpers shared by every area of the app.
 */
public final class BaseSettings {
    /**
     * True while the activity still has its window and is neither finishing nor destroyed.
     */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null;
    }
}
