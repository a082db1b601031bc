package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    /** True when the app holds the permission. */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
