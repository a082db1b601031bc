package unnamed;

import android.content.Context;

/**
 * When the app goes to the background, the recorded analytics events are handed on (kept on the
 * device) in the background.
 */
public final class AnalyticsSync {

    public static void schedule(final Context context) {
        Dispatch.dispatchDelayed(new Dispatch.Task2() {
            @Override
            public void onRun() {
                AppAnalytics.getInstance().dispatch(context);
            }
        });
    }
}
