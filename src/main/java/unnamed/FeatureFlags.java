package unnamed;

import android.content.Context;

/**
 * Whether the app is enabled on this device; the answer is kept once it is known.
 */
public final class FeatureFlags {

    public static Boolean cached;

    public static final class Checker {
        /** Reads the app's enabled state; report logs a disabled app. */
        public static boolean check(Context context, boolean report) {
            final boolean enabled = context.getApplicationInfo().enabled;
            synchronized (FeatureFlags.class) {
                cached = enabled;
            }
            if (!enabled && report) {
                DebugLog.logEvent(context, "app disabled");
            }
            return enabled;
        }
    }
}
