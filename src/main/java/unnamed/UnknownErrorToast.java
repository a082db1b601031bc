/*
 * Runs as a Dispatch.Task2 and shows a long toast naming the app label. It does so only when quiet
 * mode is off and ActivityManager lists this process at foreground importance. Every failure is
 * swallowed, so the task cannot raise a new error while reporting one.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.widget.Toast;

import com.lorsaza.gphone.aSpotCat.R;

import java.util.List;

/**
 * Shows a toast about an unknown error while the app is in the foreground.
 */
public final class UnknownErrorToast extends Dispatch.Task2 {
	@Override
	public final void onRun() {
		try {
			final Context context = BaseApplication.getInstance();
			boolean inForeground = false;
			// Quiet mode leaves inForeground false, so no toast appears.
			if (!BaseSettings.isQuietMode(context)) {
				try {
					final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
					List<RunningAppProcessInfo> procs = am.getRunningAppProcesses();
					// A null or empty process list counts as background.
					if (procs != null && procs.size() != 0) {
						final int pid = Process.myPid();
						for (final RunningAppProcessInfo proc : procs) {
							if (proc.pid == pid) {
								// Only IMPORTANCE_FOREGROUND counts; a process that is merely
								// visible gets no toast.
								inForeground = proc.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
								break;
							}
						}
					}
				} catch (final Exception ex) {
					// Any failure while querying processes means no toast.
					inForeground = false;
				}
			}
			if (inForeground) {
				final String appName = AppInfoUtils.getAppLabel(context);
				final String msg = context.getString(R.string.bl_unkown_error_happens, appName);
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		} catch (final Throwable thr) {
			//Nothing to do if a throwable occurred.
		}
	}
}
