/*
 * Singleton ad manager that posts a show task to an activity. getInstance creates the instance
 * once under a class lock and keeps it in the inherited current field. scheduleShow wraps the
 * activity in a DelayedTask and posts it through the activity's PostDelayed, which requires the
 * activity to implement Poster.
 */
package unnamed;

import android.app.Activity;

public final class ResumeDelayer extends InterstitialAdManager {
    public static ResumeDelayer getInstance() {
        if (current == null) {
            synchronized (ResumeDelayer.class) {
                // Checked again under the lock so two racing callers create only one instance.
                if (current == null) {
                    current = new ResumeDelayer();
                }
            }
        }
        return (ResumeDelayer) current;
    }

    public static void scheduleShow(final Activity activity) {
        DelayedTask task = new DelayedTask(activity);
        Activity hostActivity = (Activity)task.activityRef.get();
        // If the task yields no activity, nothing is posted.
        if (hostActivity != null) {
            long delay = 0L;
            // The first call after AdPreloader.enabled is set clears it and waits 800 ms; later
            // calls post with no delay until it is set again.
            if (AdPreloader.enabled) {
                AdPreloader.enabled = false;
                delay = 800;
            }

            ((Poster)hostActivity).PostDelayed(task, delay);
        }
    }

    public static final class DelayedTask extends AdPreloader {
        public DelayedTask(Activity activity) {
            super(activity);
        }
    }
}
