package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Hands out the application's PackageManager, kept once init has run.
 */
public final class PackageManagerProvider {
    public static volatile PackageManager packageManager;

    public static void init(Context app) {
        packageManager = app.getApplicationContext().getPackageManager();
    }

    public static PackageManager getPackageManager(Context context) {
        final PackageManager pm = packageManager;
        return null != pm ? pm : context.getPackageManager();
    }

    /**
     * 0 when the package info cannot be read.
     */
    public static long getFirstInstallTime(Context context) {
        try {
            return getPackageManager(context).getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The tag of this build: its build date and time.
     */
    public static String getBuildTag(Context context) {
        return context.getString(com.lorsaza.gphone.aSpotCat.R.string.app_build_date) + "_"
                + context.getString(com.lorsaza.gphone.aSpotCat.R.string.app_build_time);
    }
}
