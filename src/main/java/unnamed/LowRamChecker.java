package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Tells whether the device counts itself as a low-RAM device.
 */
public final class LowRamChecker {
    public static boolean isLowRamDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** One-slot pid array handed to ActivityManager.getProcessMemoryInfo. */
    public static final int[] pidBuffer = new int[1];
}
