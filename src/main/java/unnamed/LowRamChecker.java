package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Tells whether the device counts itself as a low-RAM device, and which activity of the app is on
 * top (for crash reports).
 */
public final class LowRamChecker {
	public static boolean isLowRamDevice(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null && am.isLowRamDevice();
	}

	/** The top activity of the app's most recent task, or null when the app has no task. */
	public static ComponentName getTopActivity(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.AppTask> tasks = am != null ? am.getAppTasks() : null;
		return tasks != null && !tasks.isEmpty() ? tasks.get(0).getTaskInfo().topActivity : null;
	}

	/** One-slot pid array handed to ActivityManager.getProcessMemoryInfo. */
	public static final int[] pidBuffer = new int[1];
}
