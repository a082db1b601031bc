package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * An action posted to a window (see Poster): it holds the window weakly and, when run, hands it
 * to perform only while the window is still there and not finishing or destroyed.
 */
public abstract class ActionBase implements Runnable {
    public final WeakReference<Activity> activityRef;

    public ActionBase(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public abstract void perform(Activity activity);

    @Override
    public final void run() {
        final Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        perform(activity);
    }
}
