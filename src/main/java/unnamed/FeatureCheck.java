/*
 * Returns true at once when the cached flag, read under the FeatureFlags class lock, equals TRUE;
 * otherwise it defers to FeatureFlags.Checker.check with false.
 */
package unnamed;

import android.content.Context;

public final class FeatureCheck {
    public static boolean isEnabled(Context context) {
        Boolean cached;
        synchronized (FeatureFlags.class) {
            cached = FeatureFlags.cached;
        }
        if (PackageUtils.areEqual(cached, Boolean.TRUE)) {
            return true;
        }
        return FeatureFlags.Checker.check(context, false);
    }
}
