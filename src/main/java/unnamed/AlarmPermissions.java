/*
 * Reports whether exact alarms may be scheduled: when RomDetector.isAndroid12OrLater() holds and
 * the target SDK is at least 31, AlarmManager decides, and a missing service means false;
 * otherwise it returns true.
 */
package unnamed;

import android.app.AlarmManager;
import android.content.Context;

/** On Android 12+, exact alarm requires [Manifest.permission.SCHEDULE_EXACT_ALARM]. */
public final class AlarmPermissions {

    public static boolean canScheduleExactAlarms() {
        final Context c = BaseApplication.getInstance();
        if (RomDetector.isAndroid12OrLater() && AppInfoUtils.getTargetSdkVersion(c) >= 31) {
            AlarmManager am = c.getSystemService(AlarmManager.class);
            return am != null && am.canScheduleExactAlarms();
        } else {
            return true;
        }
    }
}
