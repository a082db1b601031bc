package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Ad clicks stay on the device: each touch on a hosted ad adds one to the count in the "_AdClick"
 * preferences and stamps its time.
 */
public final class AdClickTracker {
    public static void onAdClick(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("_AdClick", Context.MODE_PRIVATE);
        prefs.edit().putInt("n", prefs.getInt("n", 0) + 1).putLong("t", System.currentTimeMillis()).apply();
    }
}
