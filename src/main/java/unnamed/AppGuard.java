package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Once a fatal condition is found (onFatal), the app stops being active for the rest of the
 * process and the process is ended.
 */
public final class AppGuard {

    public static volatile boolean fatal;

    public static boolean isActive(Context context) {
        return !fatal;
    }

    public static void onFatal() {
        fatal = true;
        Process.killProcess(Process.myPid());
    }

    /** The name of the process this runs in, or the package name when none can be read. */
    public static String currentProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
