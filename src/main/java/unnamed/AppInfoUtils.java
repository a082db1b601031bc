/*
 * Reads facts about the running app from its ApplicationInfo: whether legacy external storage was
 * requested, the app label, and the target and minimum SDK levels. The two SDK lookups keep their
 * first successful result in static atomic integers, with 0 meaning "not read yet", so later calls
 * skip the ApplicationInfo read.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

public final class AppInfoUtils {
    public static final AtomicInteger targetSdkCache = new AtomicInteger(0);
    public static final AtomicInteger minSdkCache = new AtomicInteger(0);

    /**
     * Before Android 10 this returns true without asking. From 10 on it calls
     * hasRequestedLegacyExternalStorage by reflection; a null result or any thrown error gives
     * false.
     */
    public static boolean hasLegacyExternalStorage(final ApplicationInfo ai) {
        boolean result = true;
        if (RomDetector.isAndroid10OrLater()) {
            try {
                Method m = ApplicationInfo.class.getMethod("hasRequestedLegacyExternalStorage");
                Boolean hasStorage = (Boolean) m.invoke(ai);
                result = null != hasStorage && hasStorage;
            } catch (Throwable ignored) {
                result = false;
            }
        }
        return result;
    }

    public static String getAppLabel(Context context) {
        return context.getApplicationInfo().loadLabel(PackageManagerProvider.getPackageManager(context)).toString();
    }

    public static int getTargetSdkVersion(Context context) {
        int targetSdk = targetSdkCache.get();
        // A null ApplicationInfo returns 0 and leaves the cache at 0, so the next call tries
        // again.
        if (0 == targetSdk) {
            final ApplicationInfo ai = context.getApplicationInfo();
            if (null != ai) {
                targetSdk = ai.targetSdkVersion;
                targetSdkCache.set(targetSdk);
            } else {
                targetSdk = 0;
            }
        }
        return targetSdk;
    }

    public static int getMinSdkVersion(Context context) {
        int minSdk = minSdkCache.get();
        if (0 == minSdk) {
            final ApplicationInfo ai = context.getApplicationInfo();
            if (null != ai) {
                // The minSdkVersion field is only read on Android 7.0 (N) and later; older devices
                // report 1, and that value is cached too.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    minSdk = ai.minSdkVersion;
                    minSdkCache.set(minSdk);
                } else {
                    minSdk = 1;
                    minSdkCache.set(minSdk);
                }
            } else {
                minSdk = 0;
            }
        }
        return minSdk;
    }

}
