/*
 * Reads the app's own package data from PackageManager: its single signing certificate and its
 * requested permissions. Both methods swallow every throwable and return null instead of failing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

/**
 * Utilities used to retrieve information from package.
 */
public final class PackageUtils2 {

    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public static Signature getSignature(Context context) {
        final PackageManager pm = PackageManagerProvider.getPackageManager(context);
        final String pkgName = context.getPackageName();
        Signature sigHash = null;
        try {
            final Signature[] signatures;
            // From API 28 on, the signing certificate history from GET_SIGNING_CERTIFICATES is
            // read; older versions read the deprecated signatures field instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (packageInfo == null
                        || packageInfo.signingInfo == null) {
                    return null;
                }
                signatures = packageInfo.signingInfo.getSigningCertificateHistory();
            } else {
                PackageInfo packageInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                if (packageInfo == null) {
                    return null;
                }
                signatures = packageInfo.signatures;
            }
            // Only a lone signature is returned. A null array, an empty one, or several entries,
            // such as a rotated signing history with two certificates, all yield null.
            if (signatures == null || signatures.length != 1) {

            } else {
                sigHash = signatures[0];
            }
        } catch (Throwable ignored) {
        }
        return sigHash;
    }

    public static String[] getRequestedPermissions(Context context) {
        final String pkgName = context.getPackageName();
        String[] perms = null;
        try {
            final PackageManager pm = PackageManagerProvider.getPackageManager(context);
            final PackageInfo pi = pm.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            // A missing or empty permissions array both come back as null, so callers handle a
            // single absent case.
            if(null != pi && null != pi.requestedPermissions &&
                    pi.requestedPermissions.length > 0){
                perms = pi.requestedPermissions;
            }
        } catch (Throwable ignored) {
        }
        return perms;
    }

}
