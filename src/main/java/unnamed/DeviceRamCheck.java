package unnamed;

import android.app.ActivityManager;
import android.os.Build;

public final class DeviceRamCheck {

    /**
     * @return false on a low-RAM device, true otherwise.
     */
    public static final boolean isRamSufficient() {
        // Below API 27 (O_MR1) every device is treated as having enough RAM.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            return true;
        }

        final BaseApplication app = BaseApplication.getInstance();
        final ActivityManager am = app.getSystemService(ActivityManager.class);
        if (am==null) {
            return true; // Can't check, assume it's OK
        }

        return !am.isLowRamDevice();
    }
}
