/*
 * Looks up the installed Google Play services package and returns a two-element array of its
 * version name (the string "null" when unset) and versionCode, or null when the package isn't
 * found.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class GmsVersions {

    public static Object[] getGmsVersion(BaseApplication application) {
        try {
            final PackageInfo info = PackageManagerProvider.getPackageManager //
                    (application) //
                    .getPackageInfo("com.google.android.gms", 0);

            if (info != null) {
                return new Object[]{
                        info.versionName == null ? "null" : info.versionName,
                        info.versionCode
                };
            }
        } catch (PackageManager.NameNotFoundException ex) {
        }

        return null;
    }
}
