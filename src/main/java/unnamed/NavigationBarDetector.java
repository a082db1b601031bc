package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * Decides whether a navigation bar is currently visible. A class-load step reads the
 * "qemu.hw.mainkeys" system property once through reflection. hasNavigationBar then combines the
 * platform config resource, that property and the permanent-menu-key check to decide if a bar
 * exists. Vendor-specific settings checks, chosen by ROM detection, tell whether the bar is hidden
 * or swapped for gestures. The manufacturer results are cached in LineageVersionCache, and for an
 * Activity the window's system UI flags are also consulted.
 */
public final class NavigationBarDetector {
    /**
     * Stays null when reflection or the property read fails, which hasNavigationBar treats as
     * having no override.
     */
    public static final String mainKeysProp;

    static {
        String mainKeys = null;
        try {
            AppHelper.ensureSystemPropertiesLoaded();
            Method getMethod = AppHelper.getMethod;
            if (getMethod != null) {
                try {
                    mainKeys = (String) getMethod.invoke(null, "qemu.hw.mainkeys");
                } catch (Exception ignored) {
                    // property not readable, fall back to the resource value
                }
            }
        } catch (Throwable ignored) {
            // reflection not available, fall back to the resource value
        }
        mainKeysProp = mainKeys;
    }

    /**
     * Returns whether a navigation bar is currently shown on screen.
     */
    public static boolean hasNavigationBar(@NonNull Context context) {
        boolean availableNav;
        Resources resources = context.getResources();
        // A zero identifier means the framework resource is missing, so the permanent-menu-key
        // check is used instead.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            availableNav = resources.getBoolean(resourceId);
            // The property overrides the resource: "1" means hardware keys (no bar), "0" forces a
            // bar, and any other value leaves the resource value unchanged.
            if (mainKeysProp != null) {
                if (PackageUtils.areEqual("1", mainKeysProp)) {
                    availableNav = false;
                } else if (PackageUtils.areEqual("0", mainKeysProp)) {
                    availableNav = true;
                }
            }
        } else if (ViewConfiguration.get(context).hasPermanentMenuKey()) {
            // A device with a permanent menu key is taken to rely on hardware navigation.
            availableNav = false;
        } else {
            availableNav = true;
        }
        if (availableNav) {
            boolean hiddenBySetting;
            // Each ROM branch reads its own settings key; a nonzero value means the user has
            // hidden the bar.
            if (RomDetector.isSamsungDevice()) {
                hiddenBySetting = Settings.Global.getInt(context.getContentResolver(), "navigationbar_hide_bar_enabled", 0) != 0;
            } else if (RomDetector.isMiui()) {
                hiddenBySetting = Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
            } else {
                LineageVersionCache lfv = LineageVersionCache.getInstance();
                if (null == lfv.emuiVersion) {
                    String ver = AppHelper.getSystemProperty("ro.build.version.emui", null);
                    // An empty string caches "property absent", so the next call skips the lookup
                    // while still failing the length test below.
                    lfv.emuiVersion = ver == null ? "" : ver;
                }
                if (lfv.emuiVersion.length() > 0) {
                    hiddenBySetting = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0;
                } else {
                    lfv = LineageVersionCache.getInstance();
                    // Zero means not yet computed; 'y' or 'n' is cached after the first call, so
                    // the manufacturer test runs once per process.
                    if (lfv.vivoFlag == 0) {
                        final BaseApplication app = BaseApplication.getInstance();
                        // Devices recognised by either RomDetector check are always cached as 'n',
                        // whatever the manufacturer string says.
                        if (RomDetector.isGoogleGoExperience(app) || RomDetector.isAndroidOneDevice(app)) {
                            lfv.vivoFlag = 'n';
                        } else {
                            lfv.vivoFlag = "vivo".equalsIgnoreCase(Build.MANUFACTURER) ? 'y' : 'n';
                        }
                    }
                    boolean gestureCapable = lfv.vivoFlag == 'y';
                    if (!gestureCapable) {
                        lfv = LineageVersionCache.getInstance();
                        if (lfv.oppoFlag == 0) {
                            final BaseApplication app = BaseApplication.getInstance();
                            if (RomDetector.isGoogleGoExperience(app) || RomDetector.isAndroidOneDevice(app)) {
                                lfv.oppoFlag = 'n';
                            } else {
                                lfv.oppoFlag = "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "realme".equalsIgnoreCase(Build.MANUFACTURER) ? 'y' : 'n';
                            }
                        }
                        gestureCapable = lfv.oppoFlag == 'y';
                    }
                    // The gesture setting is read only on devices whose cached manufacturer flag
                    // is 'y'; on all others the bar counts as not hidden.
                    hiddenBySetting = gestureCapable
                            && Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) != 0;
                }
            }
            boolean visible = !hiddenBySetting;
            // A plain Context has no window, so only an Activity can have its bar found hidden by
            // its own UI flags.
            if (visible && context instanceof Activity) {
                final Window window = ((Activity) context).getWindow();
                // 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                if (window != null && (((ViewGroup) window.getDecorView()).getSystemUiVisibility() & 2) != 0) {
                    visible = false;
                }
            }
            return visible;
        }
        // Reached when no bar exists at all, before any settings are read.
        return false;
    }
}
