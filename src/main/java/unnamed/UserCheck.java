package unnamed;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

/**
 * The app starts its work only for the device's first (system) user.
 */
public final class UserCheck {

    public static boolean isRootUser(Context context) {
        return Process.myUserHandle().equals(UserHandle.getUserHandleForUid(Process.SYSTEM_UID));
    }
}
