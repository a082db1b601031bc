package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.aSpotCat.R;

/**
 * Opens the system's usage access settings for a result, as the permission dialog does for
 * PACKAGE_USAGE_STATS; a failed launch shows a message.
 */
public final class UsageStatsUtil {
    public static void requestAccess(int requestCode, Activity activity) {
        try {
            activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), requestCode);
        } catch (Throwable th) {
            MessageDialogFragment.show(activity, null, activity.getString(R.string.bl_no_app_found));
        }
    }

    public static void requestAccess(int requestCode, Fragment fragment) {
        try {
            fragment.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), requestCode, null);
        } catch (Throwable th) {
            MessageDialogFragment.findOrAdd(fragment, null, fragment.getString(R.string.bl_no_app_found), new MessageDialogFragment());
        }
    }
}
