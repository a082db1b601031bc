package unnamed;

import android.content.ComponentName;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashLogger {
    public static char mode;

    /**
     * Logs the crashing thread and the top activity to Crashlytics
     *
     * @param thread crashing thread, maybe null
     * @param e      exception
     */
    public static void logCrash(final Thread thread, final Throwable e) {
        if (CrashLogger.mode == '\u0001') {
            final String threadInfo;
            if (thread == null) {
                threadInfo = "null";
            } else {
                threadInfo = thread.getName();
            }

            final String threadName = (threadInfo != null) ? threadInfo : "none";

            final String threadMsg = "thread=" + threadName + ", ex=" + e.toString();
            if (mode == '\u0001') {
                try {
                    FirebaseCrashlytics.getInstance().log(threadMsg);
                } catch (Throwable t) {
                    // ignored
                }
            }

            final BaseApplication application = BaseApplication.getInstance();
            if (application != null) {
                try {
                    final ComponentName compoundName = LowRamChecker.getTopActivity(application);
                    final String shortnameWrapper = "top activity=" + (compoundName != null ? compoundName.toShortString() : "null");
                    if (mode == '\u0001') {
                        FirebaseCrashlytics.getInstance().log(shortnameWrapper);
                    }
                } catch (Throwable t) {
                    // ignored
                }
            }
        }
    }
}
