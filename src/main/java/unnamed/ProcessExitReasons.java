/*
 * Static wrappers over platform calls that return the SDK extension version for id 1000000 and the
 * process exit history from ActivityManager.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.ext.SdkExtensions;

import java.util.List;

public final class ProcessExitReasons {
    public ProcessExitReasons() {
    }

    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(1000000);
    }

    public static List getProcessExitReasons(ActivityManager am) {
        // A null package, pid 0 and limit 0 ask for this app's records for all processes, with no
        // count limit; the call below caps its result at 30.
        return am.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static List getProcessExitReasonsByPackage(ActivityManager am, String pkgName) {
        return am.getHistoricalProcessExitReasons(pkgName, 0, 30);
    }
}
