/*
 * Snapshot of one installed package for listing and sorting, holding its label, package name,
 * target SDK and flags, all read from the PackageInfo at construction. Labels come from the shared
 * AppNamesCache; loadLabel runs only on a cache miss, and its result is then stored in the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lorsaza.gphone.aSpotCat.MainApp;

public final class PackageEntry {
    public final String label;
    public final String packageName;
    public final int targetSdk;

    public boolean isAvailable, isSystem, isMarked;
    public String sortKey;

    public PackageEntry(PackageManager pm, PackageInfo packageInfo) {
        packageName = packageInfo.packageName;
        if (packageInfo.applicationInfo != null) {
            Context c = MainApp.getInstance();
            // Creates the shared cache on first use, checking again under the class lock before
            // building it on the application context.
            if (AppNamesCache.instance == null) {
                synchronized (AppNamesCache.class) {
                    if (AppNamesCache.instance == null) {
                        AppNamesCache.instance = new AppNamesCache(c.getApplicationContext());
                    }
                }
            }
            AppNamesCache cache = AppNamesCache.instance;
            String name;
            if (null == (name = cache.getName(packageName))) {
                name = packageInfo.applicationInfo.loadLabel(pm).toString();
                cache.putName(packageName, name);
            }
            label = name;
            targetSdk = packageInfo.applicationInfo.targetSdkVersion;
        } else {
            // Without applicationInfo, the package name serves as the label, targetSdk is 0, and
            // the entry stays available and non-system.
            label = packageName;
            targetSdk = 0;
        }
        isAvailable = true;
        if (packageInfo.applicationInfo != null) {
            if (0 != (ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags)) {
                isSystem = true;
                // A system app is unavailable unless it has been updated.
                if (0 == (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP & packageInfo.applicationInfo.flags)) {
                    isAvailable = false;
                }
            }
        }
    }

    public final String getSortKey() {
        if (sortKey == null) {
            sortKey = label;
            // Computed once and then cached; unavailable entries get the "*" marker, available
            // system entries get "#", and user apps keep the bare label.
            if (!isAvailable) {
                sortKey = TextHelper.appendTwo(new StringBuilder(), sortKey, "*");
            } else if (isSystem) {
                sortKey = TextHelper.appendTwo(new StringBuilder(), sortKey, "#");
            }
        }
        return sortKey;
    }
}
