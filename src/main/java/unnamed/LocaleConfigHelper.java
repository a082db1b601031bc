/*
 * Reports whether the app declares a usable locale config. The answer is computed once under a
 * lock and cached in status and localeList.
 */
package unnamed;

import android.app.LocaleConfig;
import android.content.Context;
import android.os.Build;

import androidx.core.os.LocaleListCompat;

public final class LocaleConfigHelper {
    public static char status = 'n';
    public static final Object lock = new Object();
    public static LocaleListCompat localeList = null;

    public static final boolean isLocaleConfigSupported(final Context context) {
        // Below API 33 this returns false at once and never touches the cache.
        if (Build.VERSION.SDK_INT < 33) { // LocaleConfig since Android 13 (API level 33)
            return false;
        }
        synchronized (lock) {
            // A non-null localeList marks the work as done, so later calls only read status; a
            // failed lookup is cached too and is never retried.
            if (localeList == null) {
                final LocaleConfig localeConfig = CompatHelper.createLocaleConfig(context);
                if (localeConfig.getStatus() == LocaleConfig.STATUS_SUCCESS) {
                    status = 'y';
                    localeList = LocaleListCompat.wrap(localeConfig.getSupportedLocales());
                } else {
                    status = 'n';
                    // Storing an empty list rather than null keeps the lookup from running again.
                    localeList = LocaleListCompat.getEmptyLocaleList();
                }
            }
            return (status == 'y');
        }
    }
}
