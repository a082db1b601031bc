/*
 * Records the name of the process that hosts the package's MultiProcessPreferencesProvider,
 * resolving it through the package manager. Both static methods are synchronized on the class, so
 * the first non-empty name that is set stays.
 */
package unnamed;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

public abstract class MultiProcessProvider extends ContentProvider {
    public static String processName = null;

    synchronized public static void setProcessName(final String processName, final boolean isMainProcess) {
        // A null or empty name leaves processName unchanged; this includes the case where the
        // provider cannot be resolved.
        if (TextUtils.isEmpty(processName)) {
            return;
        }
        // Once a name is stored, any later name is dropped, whether it is equal or different.
        // isMainProcess is never read.
        if (MultiProcessProvider.processName != null && !processName.equals(MultiProcessProvider.processName)) { // ProcessName is already set
            return;
        }
        if (MultiProcessProvider.processName == null) MultiProcessProvider.processName = processName;
    }

    synchronized public static void initialize(final Context context) {
        if (context == null) {
            return;
        }
        final String packageName = context.getPackageName();
        if (packageName == null) { // something went wrong. bail gracefully
            return;
        }

        final String processAuthority = packageName + ".MultiProcessPreferencesProvider";
        final PackageManager packageManager = PackageManagerProvider.getPackageManager(context);
        if (packageManager == null) { // can't access package manager, bail
            return;
        }
        final ProviderInfo providerInfo = packageManager.resolveContentProvider(processAuthority, 0);
        // The flag is true when the provider is not found or its process name equals the package
        // name, for example "com.example" in both.
        setProcessName(providerInfo == null ? null : providerInfo.processName, providerInfo == null || providerInfo.processName.equals(packageName));
    }
}
