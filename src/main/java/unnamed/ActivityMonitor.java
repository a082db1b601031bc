/*
 * Lifecycle callback that writes a log event when any activity is created or destroyed and ignores
 * every other lifecycle step. It holds no state, so the one INSTANCE serves every registration.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Records in the app log when the app's windows are created and destroyed.
 */
public final class ActivityMonitor implements Application.ActivityLifecycleCallbacks {

    public static final ActivityMonitor INSTANCE = new ActivityMonitor();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Logs the simple class name. A non-null saved state marks a re-creation, logged as, for
        // example, "MainActivity created again".
        DebugLog.logEvent(activity, activity.getClass().getSimpleName() + " created" + (savedInstanceState != null ? " again" : ""));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Logged for every destroy, whether finishing or not, so each create line has a matching
        // destroy line.
        DebugLog.logEvent(activity, activity.getClass().getSimpleName() + " destroyed");
    }
}
