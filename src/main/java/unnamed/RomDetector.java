/*
 * Detects the device's system flavor from system properties, system features and the manufacturer
 * string, caching each answer in the LineageVersionCache singleton so the lookup runs once per
 * process. Strings use null for not yet read and "" for absent, the char flags use 0 for unchecked
 * and 'y' or 'n' once known, and the version code uses Integer.MIN_VALUE as unset.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RomDetector {
    public static String getMiuiVersionName() {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        // A missing property is cached as "", so it is not read again and isMiui returns false.
        if (o.miuiVersionName == null) {
            String tmp = AppHelper.getSystemProperty("ro.miui.ui.version.name", null);
            if (tmp == null) tmp = "";
            o.miuiVersionName = tmp;
        }
        return o.miuiVersionName;
    }

    public static boolean isGoogleGoExperience(BaseApplication app) {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        // A null PackageManager caches 'n' for good, so the check is not repeated later.
        if (o.goExperience == 0) {
            final PackageManager pm = PackageManagerProvider.getPackageManager(app);
            if (pm != null) {
                final boolean special = pm.hasSystemFeature("com.google.android.apps.dialer.GO_EXPERIENCE");
                o.goExperience = special ? 'y' : 'n';
            } else {
                o.goExperience = 'n';
            }
        }
        return o.goExperience == 'y';
    }

    public static int getMiuiVersionCode() {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        if (o.miuiVersionCode == Integer.MIN_VALUE) {
            // Zero counts as missing; then the first digit run of the version name is used, so
            // "V14" gives 14, and a run too large for int gives 0.
            int versionCode = AppHelper.getSystemInt("ro.miui.ui.version.code");

            // fall back to the first number in the version name
            if (versionCode == 0) {
                final String versionName = getMiuiVersionName();
                if (!TextUtils.isEmpty(versionName)) {
                    final Pattern perNumeric = Pattern.compile("\\d+");
                    final Matcher matcher = perNumeric.matcher(versionName);
                    if (matcher.find()) {
                        try {
                            versionCode = Integer.parseInt(matcher.group());
                        } catch (final NumberFormatException noAction){
                            versionCode = 0;
                        }
                    } else {
                        versionCode = 0;
                    }
                } else {
                    versionCode = 0;
                }
            }
            // Zero is cached as well, so a failed lookup is not retried.
            o.miuiVersionCode = versionCode;
        }
        return o.miuiVersionCode;
    }

    public static boolean isAndroidOneDevice(BaseApplication app) {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        if (o.androidOne == 0) {
            final PackageManager pm = PackageManagerProvider.getPackageManager(app);
            if (pm != null) {
                final boolean special = pm.hasSystemFeature("com.google.android.feature.ANDROID_ONE_EXPERIENCE");
                o.androidOne = special ? 'y' : 'n';
            } else {
                o.androidOne = 'n';
            }
        }
        return o.androidOne == 'y';
    }

    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isMiui() {
        return getMiuiVersionName().length()>0;
    }

    public static boolean isAndroid12OrLater() {
        // 31 is the API level of Android 12.
        return Build.VERSION.SDK_INT >= 31;
    }

    public static long getOneUiVersion() {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        if (o.oneUiVersion == null) {
            // Only the raw string is cached and it is parsed on each call; a value of "5" returns
            // 5, while an absent or non-numeric value returns -1.
            String tmp = AppHelper.getSystemProperty("ro.build.version.oneui", null);
            if (tmp == null) tmp = "";
            o.oneUiVersion = tmp;
        }
        final String tmp = o.oneUiVersion;
        if (!tmp.isEmpty()) {
            try {
                return Long.parseLong(tmp);
            } catch (final Exception xthrow) {
                return -1;
            }
        }
        return -1;
    }

    public static boolean isSamsungDevice() {
        final LineageVersionCache o = LineageVersionCache.getInstance();
        if (o.samsung == 0) {
            final BaseApplication app = BaseApplication.getInstance();
            // Devices reporting either feature are cached as 'n' even if the manufacturer string
            // would match; otherwise the string is compared ignoring case.
            boolean isGoogle = isGoogleGoExperience(app);
            isGoogle = isGoogle || isAndroidOneDevice(app);
            if (isGoogle) {
                o.samsung = 'n';
            } else {
                isGoogle = "samsung".equalsIgnoreCase(Build.MANUFACTURER);
                o.samsung = isGoogle ? 'y' : 'n';
            }
        }
        return o.samsung == 'y';
    }
}
