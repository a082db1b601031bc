package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Usage is kept per process: the id is the process's name.
 */
public final class UserIdHelper {

    public static String getUserId(Context context) {
        return AppGuard.currentProcessName(context);
    }

    public static boolean isUsable(Context context, String uid) {
        return !TextUtils.isEmpty(uid);
    }
}
