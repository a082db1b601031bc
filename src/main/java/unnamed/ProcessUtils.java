/*
 * Finds the current process's name by trying each source in turn: Application.getProcessName on
 * API 28 and up, then the running-process entry whose pid matches, then /proc/self/cmdline, and
 * finally the package name.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Name of the process this code runs in.
 */
public final class ProcessUtils {
	public static String getProcessName(Context context) {
		// An empty name from this call falls through to the next source.
		if (Build.VERSION.SDK_INT >= 28) {
			final String name = Application.getProcessName();
			if (name != null && !name.isEmpty()) {
				return name;
			}
		}
		final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null && am.getRunningAppProcesses() != null) {
			final int pid = Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		// cmdline holds NUL-separated arguments. Only the first one, the process name, is kept,
		// cut at 256 bytes.
		try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
			final byte[] buf = new byte[256];
			int len = in.read(buf);
			int end = 0;
			// If read returns -1 at end of stream, len is negative, end stays 0 and the package
			// name is used.
			while (end < len && buf[end] != 0) {
				end++;
			}
			if (end > 0) {
				return new String(buf, 0, end, StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			// fall through to the package name
		}
		return context.getPackageName();
	}
}
