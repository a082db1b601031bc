/*
 * Two picture-in-picture checks for API 26 and later. One asks whether a package has an enabled
 * activity carrying the flag below; the other asks whether app-ops lets this app use
 * picture-in-picture. On older releases both return false.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

final public class PackageUtils3 {
    public static boolean hasEnabledActivity(Context context, String packageName) {
        if(android.os.Build.VERSION.SDK_INT >= 26) {
            // activity flag: supports picture-in-picture
            int activityFlags = 0x400000;
            try {
                // A package that is not installed is caught below and reported as false instead of
                // throwing.
                PackageInfo info = PackageManagerProvider.getPackageManager(context).getPackageInfo(
                   packageName, PackageManager.GET_ACTIVITIES);
                // activities can be null for a package with no activities. The first enabled
                // activity with the flag ends the scan.
                if(info.activities != null) {
                    for(ActivityInfo activityInfo : info.activities) {
                        if(activityInfo.enabled && (activityInfo.flags & activityFlags) != 0) {
                            return true;
                        }
                    }
                }
            } catch(PackageManager.NameNotFoundException ignore) {}
        }
        return false;
    }
    public static boolean isPipAllowed(Context context) {
        boolean allowed = false;
        if(android.os.Build.VERSION.SDK_INT >= 26) {
            int uid = android.os.Process.myUid();
            String packageName = context.getPackageName();
            AppOpsManager appOpsManager =
               (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Both starting modes differ from MODE_ALLOWED, so without a successful check the
            // result stays false.
            int mode = appOpsManager == null ? AppOpsManager.MODE_IGNORED : AppOpsManager.MODE_ERRORED;
            if(appOpsManager != null) {
                try {
                    // checkOpNoThrow returns a mode instead of throwing on denial. Any other
                    // exception leaves the preset MODE_ERRORED.
                    mode = appOpsManager.checkOpNoThrow("android:picture_in_picture",uid,packageName);
                } catch (Exception ignore) {}
            }
            if(mode == AppOpsManager.MODE_ALLOWED) {
                allowed = true;
            }
        }
        return allowed;
    }
}
