/*
 * Builds a plain-text diagnostic report about device, display, storage, notification and
 * developer-setting state into a StringBuilder that the caller supplies. appendDeviceInfo is the
 * main entry: it writes section headers and calls appendVolumeInfo, appendDeveloperSettings,
 * appendLockScreenNotifications, appendStoragePathInfo and appendFilesDirInfo in a fixed order,
 * while appendDisplayInfo writes its own section only when a caller invokes it. Entry lines take
 * the form "title:value$\n", mostly through appendEntry and its wrappers, and a leading "*" marks
 * a value that differs from a plain setup. Many probes read settings or call hidden platform
 * classes by reflection inside try/catch, so a failing probe yields a fallback such as "null",
 * "not defined" or a default instead of stopping the report. State shared across calls lives in
 * other classes: reflective Method handles cached in static fields of StorageVolumes and
 * AppHelper, and the platformSdk field of the LineageOS singleton.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.UiModeManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.DiskInfo;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.os.storage.VolumeInfo;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;

import androidx.collection.ArraySet;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class DeviceReport {
    /**
     * Writes one line per developer-related setting. A line gets the "*" prefix only when
     * developer options are on and the value differs from its default. appendDeviceInfo calls it
     * near the end of the system info section, and each read falls back to false or a sentinel on
     * any exception.
     */
    public static void appendDeveloperSettings(BaseApplication ctx, final StringBuilder sb) {
        boolean devOn;
        try {
            // Settings.Global.getInt with default 0 returns 0 when the key is missing, and any
            // non-zero value counts as enabled. An exception maps to false so the report carries
            // on.
            devOn = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
        } catch (Exception e) {
            devOn = false;
        }
        // Developer options is highlighted when it is on, giving for example "*developer
        // options:T$".
        appendFlaggedBoolean(sb, "developer options", devOn);
        boolean keepActivities;
        try {
            keepActivities = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
        } catch (Exception e) {
            keepActivities = false;
        }
        // Written directly instead of through appendEntry, so the value prints as true/false
        // rather than T/F. The star needs both developer options and this setting to be on.
        sb.append((devOn && keepActivities) ? "*" : "").append("don't keep activities:").append(keepActivities).append("$\n");
        Object activityManager = null;
        try {
            // Fetches the hidden activity manager singleton by reflection. On any failure it stays
            // null and the limit drops to the "not defined" sentinel below.
            activityManager = Class.forName("android.app.ActivityManagerNative").getMethod("getDefault").invoke(null);
        } catch (Exception ignored) {
        }
        int processLimit; // -1 is standard, Integer.MIN_VALUE is not defined
        if (activityManager != null) {
            try {
                // invoke returns a boxed Integer. A null result, a reflection failure and a
                // missing manager all end up as Integer.MIN_VALUE, so the three failure paths
                // share one sentinel.
                Integer limit = (Integer) activityManager.getClass().getMethod("getProcessLimit").invoke(activityManager);
                if (limit != null) {
                    processLimit = limit;
                } else {
                    processLimit = Integer.MIN_VALUE;
                }
            } catch (Exception e) {
                processLimit = Integer.MIN_VALUE;
            }
        } else {
            processLimit = Integer.MIN_VALUE;
        }
        // While developer options are on, every value other than -1 is starred, including the
        // MIN_VALUE sentinel. With developer options off this line is never starred.
        sb.append((devOn && processLimit != -1) ? "*" : "");
        // The label is chosen in this order: a non-negative limit prints as a number, MIN_VALUE
        // prints "not defined", -1 prints "standard", and any other negative prints as its number.
        // Example: a limit of 2 with developer options on gives "*background process limit:2$".
        sb.append("background process limit:").append(processLimit >= 0 ? (Object) Integer.valueOf(processLimit)
                : (processLimit == Integer.MIN_VALUE ? "not defined"
                : (processLimit == -1 ? "standard" : (Object) Integer.valueOf(processLimit)))).append("$\n");
        // The property value read through AppHelper alone sets the result. As on the other lines,
        // the star also requires developer options.
        boolean forceGpu = AppHelper.getSystemBoolean("persist.sys.ui.hw");
        sb.append((devOn && forceGpu) ? "*" : "").append("force GPU rendering:").append(forceGpu).append("$\n");
        // The external-storage override key is only read from API 24, so older devices get no line
        // for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            boolean forceApps;
            try {
                forceApps = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.FORCE_ALLOW_ON_EXTERNAL, 0) != 0;
            } catch (Exception e) {
                forceApps = false;
            }
            sb.append((devOn && forceApps) ? "*" : "").append("force allow apps on external:").append(forceApps).append("$\n");
        }
        if (RomDetector.isAndroid10OrLater()) {
            boolean canStart;
            if (RomDetector.isAndroid10OrLater()) {
                try {
                    // canStart comes from the global key with 0 as its default, so a missing key
                    // or an exception gives false. The line is starred when both this and
                    // developer options are on.
                    canStart = Settings.Global.getInt(ctx.getContentResolver(), "background_activity_starts_enabled", 0) != 0;
                } catch (Exception e) {
                    canStart = false;
                }
            } else {
                canStart = true;
            }
            sb.append((devOn && canStart) ? "*" : "").append("allow background activity starts:").append(canStart).append("$\n");
        }
        // Runs only when RomDetector.isMiui() reports true. The secure key is read with
        // Integer.MIN_VALUE as its default, so a missing key can be told apart from a stored 0.
        if (RomDetector.isMiui()) {
            int miuiOptValue = 0;
            if (RomDetector.isMiui()) {
                miuiOptValue = Integer.MIN_VALUE;
                try {
                    miuiOptValue = Settings.Secure.getInt(ctx.getContentResolver(), "miui_optimization", Integer.MIN_VALUE);
                } catch (Exception ignored) {
                }
            }
            // miuiOptEnabled means only that the key exists; it says nothing about the stored
            // value.
            boolean miuiOptEnabled = miuiOptValue != Integer.MIN_VALUE;
            int miuiOptValue2 = 0;
            if (RomDetector.isMiui()) {
                miuiOptValue2 = Integer.MIN_VALUE;
                try {
                    miuiOptValue2 = Settings.Secure.getInt(ctx.getContentResolver(), "miui_optimization", Integer.MIN_VALUE);
                } catch (Exception ignored) {
                }
            }
            // miuiOptOn needs the key to exist and hold a non-zero value. Examples: stored 1 gives
            // true, stored 0 gives false, and an absent key gives false.
            boolean miuiOptOn = miuiOptValue2 != Integer.MIN_VALUE && miuiOptValue2 != 0;
            // There is no star when developer options are off or when the key exists and is off.
            // With developer options on, both an absent key and an enabled setting are starred.
            // The value prints as true/false, or as "not exist" when the key is absent.
            sb.append((!devOn || (miuiOptEnabled && !miuiOptOn)) ? "" : "*").append("turn on MIUI optimization:");
            sb.append(miuiOptEnabled ? miuiOptOn : "not exist").append("$\n");
        }
    }

    /**
     * Maps a PowerManager location power-save mode to its constant name. An unrecognized value
     * keeps its number, so 9 becomes "UNKNOWN(9)". appendDeviceInfo calls this only when power
     * saver is on.
     */
    public static String locationPowerSaveModeName(int mode) {
        switch (mode) {
            case PowerManager.LOCATION_MODE_NO_CHANGE:
                return "NO_CHANGE";
            case PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF:
                return "GPS_DISABLED_WHEN_SCREEN_OFF";
            case PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF:
                return "ALL_DISABLED_WHEN_SCREEN_OFF";
            case PowerManager.LOCATION_MODE_FOREGROUND_ONLY:
                return "FOREGROUND_ONLY";
            default:
                return "UNKNOWN(" + mode + ")";
        }
    }

    /**
     * Appends a path and, from API 26, its storage UUID in parentheses. A null path prints "null"
     * with no parentheses. The storage-path helper, the files-dir helper and the external storage
     * line of appendDeviceInfo all use this.
     */
    public static void appendPathWithUuid(final BaseApplication ctx, final StringBuilder sb, final File path) {
        sb.append(path == null ? "null" : path.getPath());
        if (path != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StorageManager sm = ctx.getSystemService(StorageManager.class);
            sb.append('(');
            UUID uuid = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // An IllegalArgumentException is logged as a plain message and any other
                    // exception is logged as an error. Either way uuid stays null and "(null)" is
                    // written.
                    uuid = sm.getUuidForPath(path);
                } catch (IllegalArgumentException e) {
                    DebugLog.log(BaseApplication.getInstance(), "failed to get UUID for " + path);
                } catch (Exception e) {
                    DebugLog.logError(BaseApplication.getInstance(), "failed to get UUID for " + path, e, false);
                }
            }
            sb.append(uuid);
            sb.append(')');
        }
    }

    /**
     * Writes the "display info" section: physical and usable window sizes in natural orientation,
     * screen size class, rotation, densities, font scale, color adjustments, night and UI modes,
     * and bar sizes. appendDeviceInfo does not call it, so a caller that wants this section
     * invokes it separately.
     */
    public static void appendDisplayInfo(final BaseApplication ctx, final StringBuilder sb) {
        final ContentResolver resolver = ctx.getContentResolver();
        final Display display = DisplayUtils.getDisplay(ctx);
        appendSectionHeader(sb, "display info");
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int rotation = DisplayUtils.getDisplay(ctx).getRotation();
        Point point = new Point();
        DisplayUtils.getRealWindowSize(ctx, point);
        // Sizes are reported in the device's natural orientation, so width and height are swapped
        // when the rotation is 90 or 270 degrees. Example: a real window of 2340x1080 in
        // ROTATION_90 is reported as "nature raw width/height:1080/2340$".
        boolean rotated = rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270;
        int p1 = point.x;
        int p2 = point.y;
        if (rotated) {
            int m = p1;
            p1 = p2;
            p2 = m;
        }
        appendValues(sb, "nature raw width/height", p1, '/', p2);
        // The same Point is reused for the visible size. Its values have to be copied into p1/p2
        // and swapped again, because the call overwrote the earlier raw values.
        DisplayUtils.getVisibleWindowSize(ctx, point);
        p1 = point.x;
        p2 = point.y;
        if (rotated) {
            int m = p1;
            p1 = p2;
            p2 = m;
        }
        appendValues(sb, "nature cur width/height", p1, '/', p2);
        // The size bits of screenLayout are compared as ordered values, so an xlarge screen also
        // counts as large. Only one of the two lines is written, and xlarge is checked first.
        boolean xlarge = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
        if (xlarge) {
            appendFlaggedBoolean(sb, "xlarge screen", true);
        } else {
            boolean large = (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            appendFlaggedBoolean(sb, "large screen", large);
        }
        appendValue(sb, "rotation", DisplayUtils.rotationName(rotation));
        appendValues(sb, "cur width/height", metrics.widthPixels, '/', metrics.heightPixels);
        // For both rotation keys, -1 marks a missing setting. acce_rotation prints the raw number,
        // while user_rotation goes through DisplayUtils.rotationName.
        int ai = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, -1);
        appendValue(sb, "acce_rotation", ai);
        int ui = Settings.System.getInt(resolver, Settings.System.USER_ROTATION, -1);
        appendValue(sb, "user_rotation", DisplayUtils.rotationName(ui));
        appendValue(sb, "density", metrics.density);
        appendValue(sb, "scaled_density", metrics.scaledDensity);
        // From API 24, the initial density of display 0 is read by reflection through the hidden
        // window manager service. The result is that density on success, -1 if the service exists
        // but the call fails, and 0 if the service cannot be obtained.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            int defDpi;
            Object windowManager = null;
            try {
                windowManager = Class.forName("android.view.WindowManagerGlobal").getMethod("getWindowManagerService")
                        .invoke(null);
            } catch (Exception ignored) {
            }
            if (windowManager != null) {
                defDpi = -1;
                try {
                    defDpi = (Integer) windowManager.getClass().getMethod("getInitialDisplayDensity", int.class).invoke(windowManager, 0);
                } catch (Exception ignored) {
                }
            } else {
                defDpi = 0;
            }
            appendValue(sb, "default density_dpi", defDpi);
        }
        appendValue(sb, "density_dpi", metrics.densityDpi);
        appendValue(sb, "pixel_format", display.getPixelFormat());
        // Font scale
        Configuration curCfg = ctx.getResources().getConfiguration();
        // Reports two font scales: A is the configuration applied to the app and B is the system
        // setting. B is left out when the setting is missing, which the NaN default reveals; isNaN
        // is needed because NaN never equals itself.
        if (curCfg != null) {
            appendValue(sb, "font_scale(A:cur cfg)", curCfg.fontScale);
            float settingFontScale = Settings.System.getFloat(resolver, Settings.System.FONT_SCALE, Float.NaN);
            if (!Float.isNaN(settingFontScale)) {
                appendValue(sb, "font_scale(B:sys setting)", settingFontScale);
            }
        }
        // Color adjustment
        boolean isColorInverted = Settings.Secure.getInt(ctx.getContentResolver(), "accessibility_display_inversion_enabled", 0) == 1;
        // Inversion counts only when the secure key is exactly 1; a missing key defaults to 0.
        appendValue(sb, "color_invert", isColorInverted);
        {
            ContentResolver mContentResolver = ctx.getContentResolver();
            // Grayscale is reported only when the daltonizer is enabled and its mode is 0. Any
            // other mode, or a missing mode (read as -1), gives false.
            boolean isColorGrayScale = Settings.Secure.getInt(mContentResolver, "accessibility_display_daltonizer_enabled", 0) == 1
                    && Settings.Secure.getInt(mContentResolver, "accessibility_display_daltonizer", -1) == 0;
            appendValue(sb, "color_grayscale", isColorGrayScale);
        }
        // Night mode related
        {
            // -1 is not one of the UiModeManager night constants, so here it means the service was
            // missing or the call failed. That value and any unlisted value both print as
            // UNKNOWN(n).
            int systemNightMode = -1; // -1 is unknown
            try {
                UiModeManager uiModeManager = (UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager != null) {
                    systemNightMode = uiModeManager.getNightMode();
                }
            } catch (Throwable ignored) {
            }
            String systemNightModeStr;
            switch (systemNightMode) {
                case -1:
                    systemNightModeStr = "UNKNOWN(" + systemNightMode + ")";
                    break;
                case UiModeManager.MODE_NIGHT_AUTO:
                    systemNightModeStr = "AUTO";
                    break;
                case UiModeManager.MODE_NIGHT_NO:
                    systemNightModeStr = "NO";
                    break;
                case UiModeManager.MODE_NIGHT_YES:
                    systemNightModeStr = "YES";
                    break;
                case UiModeManager.MODE_NIGHT_CUSTOM:
                    systemNightModeStr = "CUSTOM";
                    break;
                default:
                    systemNightModeStr = "UNKNOWN(" + systemNightMode + ")";
                    break;
            }
            appendValue(sb, "sys_night_mode", systemNightModeStr);
        }
        String appNightMode;
        // The app's night mode comes from the night bits of the app's own configuration, which can
        // differ from the system-wide mode above.
        switch (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                appNightMode = "UNDEFINED";
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                appNightMode = "NO";
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                appNightMode = "YES";
                break;
            default:
                appNightMode = "UNKNOWN(" + (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) + ")";
                break;
        }
        appendValue(sb, "ui_night_mode", appNightMode);
        {
            // The default is NORMAL, so a missing service or a throw is reported as
            // "ui_mode:NORMAL" rather than as unknown.
            int systemUiMode = Configuration.UI_MODE_TYPE_NORMAL;
            try {
                UiModeManager uiModeManager = (UiModeManager) ctx.getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager != null) {
                    systemUiMode = uiModeManager.getCurrentModeType();
                }
            } catch (Throwable ignored) {
            }
            String systemUiModeStr;
            switch (systemUiMode) {
                case Configuration.UI_MODE_TYPE_UNDEFINED:
                    systemUiModeStr = "UNDEFINED";
                    break;
                case Configuration.UI_MODE_TYPE_NORMAL:
                    systemUiModeStr = "NORMAL";
                    break;
                case Configuration.UI_MODE_TYPE_DESK:
                    systemUiModeStr = "DESK";
                    break;
                case Configuration.UI_MODE_TYPE_CAR:
                    systemUiModeStr = "CAR";
                    break;
                case Configuration.UI_MODE_TYPE_TELEVISION:
                    systemUiModeStr = "TELEVISION";
                    break;
                case Configuration.UI_MODE_TYPE_APPLIANCE:
                    systemUiModeStr = "APPLIANCE";
                    break;
                case Configuration.UI_MODE_TYPE_WATCH:
                    systemUiModeStr = "WATCH";
                    break;
                case Configuration.UI_MODE_TYPE_VR_HEADSET:
                    systemUiModeStr = "VR_HEADSET";
                    break;
                default:
                    systemUiModeStr = "UNKNOWN(" + systemUiMode + ")";
                    break;
            }
            appendValue(sb, "ui_mode", systemUiModeStr);
        }
        // When a navigation bar is present, its width comes from the framework dimen
        // "navigation_bar_width" (0 if that identifier is not found) and its height from
        // ScreenUtils, both in dp. Otherwise a single entry titled "navigation_bar: no" is written
        // with an empty value, giving "navigation_bar: no:$".
        boolean hasNavBar = NavigationBarDetector.hasNavigationBar(ctx);
        if (hasNavBar) {
            int navBarWidth = 0;
            if (NavigationBarDetector.hasNavigationBar(ctx)) {
                Resources resources = ctx.getResources();
                int identifier = resources.getIdentifier("navigation_bar_width", "dimen", "android");
                if (identifier != 0) {
                    navBarWidth = resources.getDimensionPixelSize(identifier);
                }
            }
            // appendValues joins the parts with no separator. If pxToDp returns 0 and 48, the line
            // reads "navigation_bar_w/h:0/48dp$".
            appendValues(sb, "navigation_bar_w/h", DisplayUtils.pxToDp(navBarWidth), '/',
                    DisplayUtils.pxToDp(ScreenUtils.getNavigationBarHeight(ctx)), "dp");
            appendValue(sb, "navigation_bar_at_bottom", ScreenUtils.isNavigationBarAtBottom(ctx));
        } else {
            appendValues(sb, "navigation_bar: no");
        }
        // The status bar height is written whether or not a navigation bar exists.
        appendValues(sb, "status_bar_h", DisplayUtils.pxToDp(ScreenUtils.getStatusBarHeight(ctx)), "dp");
    }

    /**
     * Classifies lock-screen notification visibility from two secure settings. Notifications off
     * (or missing key) gives "hide all", on with private notifications disallowed gives "hide
     * sensitive", and anything else gives "show all". Only "show all" is left unstarred, and a
     * throw during the reads also yields an unstarred "show all".
     */
    public static void appendLockScreenNotifications(final BaseApplication ctx, final StringBuilder sb) {
        String showNoty;
        boolean good;
        try {
            ContentResolver resolver = ctx.getContentResolver();
            if (Settings.Secure.getInt(resolver, Settings.Secure.LOCK_SCREEN_SHOW_NOTIFICATIONS, 0) == 0) {
                showNoty = "hide all";
                good = false;
            } else if (Settings.Secure.getInt(resolver, Settings.Secure.LOCK_SCREEN_ALLOW_PRIVATE_NOTIFICATIONS, 0) == 0) {
                showNoty = "hide sensitive";
                good = false;
            } else {
                showNoty = "show all";
                good = true;
            }
        } catch (Throwable e) {
            good = true;
            showNoty = "show all";
        }
        sb.append(good ? "" : "*").append("noty on locked screen:").append(showNoty).append("$\n");
    }

    /**
     * Lists every volume from the hidden VolumeInfo API, then every disk from
     * StorageManager.getDisks, one line each. Both reflective Method handles are looked up once
     * and cached in static fields of StorageVolumes, so later calls skip the lookup. A failed
     * lookup leaves its field null, and the lookup is tried again next time.
     */
    public static void appendVolumeInfo(final BaseApplication ctx, final StringBuilder sb) {
        StorageManager storageManager = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
        if (storageManager == null) {
            return;
        }
        List<VolumeInfo> volumes = StorageVolumes.getVolumes(storageManager);
        for (VolumeInfo volume : volumes) {
            File path = volume.getPath();
            boolean opposite = true;
            String volId = volume.getId();
            // Emulated volume ids have the form "emulated;N", and substring(9) drops that
            // 9-character prefix. Any N other than "0" clears opposite and stars the line. For
            // example, "emulated;10" is starred, while "emulated;0" and ids without the prefix are
            // not.
            if (volId.startsWith("emulated;")) {
                String numStr = volId.substring(9);
                if (!"0".equals(numStr)) {
                    opposite = false;
                }
            }
            // The line starts "volume id:ID(path|fsUuid|diskId),STATE,TYPE". The fsUuid and diskId
            // parts are left out when empty, and a null path prints "null".
            sb.append(opposite ? "" : "*").append("volume id:").append(volume.getId()).append('(').append(path);
            if (!TextUtils.isEmpty(volume.getFsUuid())) {
                sb.append('|').append(volume.getFsUuid());
            }
            if (!TextUtils.isEmpty(volume.getDiskId())) {
                sb.append('|').append(volume.getDiskId());
            }
            sb.append(')');
            sb.append(',');
            String state;
            switch (volume.getState()) {
                case VolumeInfo.STATE_BAD_REMOVAL:
                    state = "STATE_BAD_REMOVAL";
                    break;
                case VolumeInfo.STATE_CHECKING:
                    state = "STATE_CHECKING";
                    break;
                case VolumeInfo.STATE_EJECTING:
                    state = "STATE_EJECTING";
                    break;
                case VolumeInfo.STATE_FORMATTING:
                    state = "STATE_FORMATTING";
                    break;
                case VolumeInfo.STATE_MOUNTED:
                    state = "STATE_MOUNTED";
                    break;
                case VolumeInfo.STATE_MOUNTED_READ_ONLY:
                    state = "STATE_MOUNTED_READ_ONLY";
                    break;
                case VolumeInfo.STATE_REMOVED:
                    state = "STATE_REMOVED";
                    break;
                case VolumeInfo.STATE_UNMOUNTABLE:
                    state = "STATE_UNMOUNTABLE";
                    break;
                case VolumeInfo.STATE_UNMOUNTED:
                    state = "STATE_UNMOUNTED";
                    break;
                default:
                    state = "STATE_UNKNOWN";
                    break;
            }
            sb.append(state).append(',');
            String mtype;
            switch (volume.getType()) {
                case VolumeInfo.TYPE_ASEC:
                    mtype = "TYPE_ASEC";
                    break;
                case VolumeInfo.TYPE_EMULATED:
                    mtype = "TYPE_EMULATED";
                    break;
                case VolumeInfo.TYPE_OBB:
                    mtype = "TYPE_OBB";
                    break;
                case VolumeInfo.TYPE_PRIVATE:
                    mtype = "TYPE_PRIVATE";
                    break;
                case VolumeInfo.TYPE_PUBLIC:
                    mtype = "TYPE_PUBLIC";
                    break;
                default:
                    mtype = "TYPE_UNKNOWN";
                    break;
            }
            sb.append(mtype);
            // PRIMARY_PHYSICAL is checked before PRIMARY, so at most one of the two tags is
            // written.
            if (volume.isPrimaryPhysical()) {
                sb.append(',').append("PRIMARY_PHYSICAL");
            } else if (volume.isPrimary()) {
                sb.append(',').append("PRIMARY");
            }
            if (volume.isVisible()) {
                sb.append(',').append("VISIBLE");
            }
            // Free and total bytes are printed raw from File. From API 26 the total is also shown
            // in parentheses, formatted after passing through DecimalUnits.toDecimal.
            if (path != null) {
                sb.append(',').append(path.getFreeSpace()).append('/').append(path.getTotalSpace());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    sb.append("(");
                    sb.append(FormatUtil.formatBytes(DecimalUnits.toDecimal(path.getTotalSpace()), 1));
                    sb.append(")");
                }
            }
            // The description getter is resolved by reflection and cached in a static field of
            // StorageVolumes. A failed lookup is logged, and because the field stays null, the
            // lookup is tried again for the next volume.
            if (StorageVolumes.getVolumeNameMethod == null) {
                try {
                    StorageVolumes.getVolumeNameMethod = StorageManager.class.getDeclaredMethod("getBestVolumeDescription", VolumeInfo.class);
                } catch (NoSuchMethodException e) {
                    DebugLog.log(BaseApplication.getInstance(), "StorageManager.getBestVolumeDescription() not found");
                }
            }
            String name = null;
            if (StorageVolumes.getVolumeNameMethod != null) {
                try {
                    name = (String) StorageVolumes.getVolumeNameMethod.invoke(storageManager, volume);
                } catch (Exception e) {
                    BaseApplication.reportError("failed to call StorageManager.getBestVolumeDescription()", e);
                }
            }
            // The description is optional: a failed lookup or call leaves name null and nothing is
            // appended.
            if (name != null) {
                sb.append(',').append(name);
            }
            sb.append("$\n");
        }

        // This cached handle is resolved to StorageManager.getDisks() and, like the one above,
        // stays null after a failed lookup.
        if (StorageVolumes.getVolumeStateMethod == null) {
            try {
                StorageVolumes.getVolumeStateMethod = StorageManager.class.getDeclaredMethod("getDisks");
            } catch (NoSuchMethodException e) {
                DebugLog.log(BaseApplication.getInstance(), "StorageManager.getDisks() not found");
            }
        }
        List<DiskInfo> disks = new ArrayList<>();
        if (StorageVolumes.getVolumeStateMethod != null) {
            try {
                Object ret = StorageVolumes.getVolumeStateMethod.invoke(storageManager);
                // A result that is not a List, null included, is turned into a thrown
                // NullPointerException, so it takes the same reportError path as a failed invoke.
                // disks then stays the empty list and no disk lines are written.
                if (ret instanceof List) {
                    disks = (List<DiskInfo>) ret;
                } else {
                    throw new NullPointerException("StorageManager.getDisks() returns null!");
                }
            } catch (Exception e) {
                BaseApplication.reportError("failed to call StorageManager.getDisks()", e);
            }
        }
        for (DiskInfo disk : disks) {
            // A disk line is "disk id:ID(description)", followed by SD, USB, ADOPTABLE and
            // DEFAULT_PRIMARY tags when they apply, then the raw size field.
            sb.append("disk id:").append(disk.getId()).append('(').append(disk.getDescription()).append(')');
            if (disk.isSd()) {
                sb.append(',').append("SD");
            }
            if (disk.isUsb()) {
                sb.append(',').append("USB");
            }
            if (disk.isAdoptable()) {
                sb.append(',').append("ADOPTABLE");
            }
            if (disk.isDefaultPrimary()) {
                sb.append(',').append("DEFAULT_PRIMARY");
            }
            sb.append(',').append(disk.size);
            sb.append("$\n");
        }
    }

    /**
     * Writes a blank line, the title and a fixed underline, for example "\nsystem
     * info\n=======================\n". Unlike entry lines, a header has no "$" terminator.
     */
    public static void appendSectionHeader(StringBuilder sb, String title) {
        sb.append('\n').append(title).append('\n').append("=======================").append('\n');
    }

    /**
     * Main report entry: writes the "notification info" section, then the long "system info"
     * section, calling appendVolumeInfo, appendDeveloperSettings and appendLockScreenNotifications
     * along the way. Output order follows the order of the blocks here, so moving a block moves
     * its lines in the report.
     */
    public static void appendDeviceInfo(final BaseApplication ctx, final StringBuilder sb) {
        appendSectionHeader(sb, "notification info");
        NotificationManager notyManager = ctx.getSystemService(NotificationManager.class);
        // Without a NotificationManager, the whole notification section shrinks to one starred
        // line.
        if (notyManager == null) {
            sb.append("*no notification manager$\n");
        } else {
            // isNotyEnabled holds the negation of areNotificationsEnabled, so it is true when the
            // app's notifications are blocked, and the line is then starred. The per-channel scan
            // below runs only when it is false.
            boolean isNotyEnabled = !NotificationManagerCompat.from(ctx).areNotificationsEnabled();
            appendFlaggedBoolean(sb, "user blocks noty", isNotyEnabled);
            if (!isNotyEnabled) {
                // detect blocked channels
                ArraySet<String> blockedChannelIds = null;
                // From API 26, each channel with IMPORTANCE_NONE counts as blocked. An empty set
                // becomes null so the loop below writes nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                    ArraySet<String> disabledChannelIds = new ArraySet<>();
                    List<NotificationChannel> channels = manager.getNotificationChannels();
                    for (NotificationChannel channel : channels) {
                        if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                            disabledChannelIds.add(channel.getId());
                        }
                    }
                    disabledChannelIds = disabledChannelIds.size() > 0 ? disabledChannelIds : null;
                    blockedChannelIds = disabledChannelIds;
                }
                if (blockedChannelIds != null) {
                    for (final String channelId : blockedChannelIds) {
                        // The leading "*" is part of the title because appendValue never adds a
                        // highlight by itself.
                        appendValue(sb, "*user blocks noty channel", channelId);
                    }
                }
            }
            StatusBarNotification[] notys = null;
            try {
                // If getActiveNotifications fails, the error is reported and the per-notification
                // listing is skipped.
                notys = notyManager.getActiveNotifications();
            } catch (Exception e) {
                BaseApplication.reportError("getActiveNotifications", e);
            }
            if (notys != null && notys.length > 0) {
                @SuppressWarnings("all") final String packageName = ctx.getPackageName();
                // Each active notification gives two lines. The first is "noty #ID:" plus the
                // title truncated with a limit of 32. The second is the indented text truncated
                // with a limit of 16, then optional group_summary, in_group(key) and channel(id)
                // tags.
                for (StatusBarNotification n : notys) {
                    int id = n.getId();
                    sb.append("noty #").append(id).append(":");
                    Notification titleNoty = n.getNotification();
                    CharSequence title = (titleNoty != null && titleNoty.extras != null) ? titleNoty.extras.getCharSequence(Notification.EXTRA_TITLE) : null;
                    sb.append(FormatUtil.truncate(32, title != null ? title.toString() : null));
                    sb.append("$\n");
                    Notification textNoty = n.getNotification();
                    CharSequence text = (textNoty != null && textNoty.extras != null) ? textNoty.extras.getCharSequence(Notification.EXTRA_TEXT) : null;
                    sb.append("  ").append(FormatUtil.truncate(16, text != null ? text.toString() : null));
                    if (n.getNotification() != null && (n.getNotification().flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
                        sb.append(", group_summary");
                    }
                    boolean isGroupedChildNoty = false;
                    // isGroup needs API 24, so below that grouped notifications are not tagged
                    // in_group.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        isGroupedChildNoty = n.isGroup();
                    }
                    if (isGroupedChildNoty) {
                        sb.append(", in_group(").append(n.getNotification() != null ? n.getNotification().getGroup() : null).append(')');
                    }
                    String channelId = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (n.getNotification() != null) {
                            channelId = n.getNotification().getChannelId();
                        }
                    }
                    if (channelId != null) {
                        sb.append(", channel(").append(channelId).append(')');
                    }
                    sb.append("$\n");
                }
            }
            {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= Build.VERSION_CODES.O) {
                    List<NotificationChannelGroup> groups;
                    // Channel groups are listed only above API 27 (O_MR1). That condition already
                    // guarantees API 28, which isBlocked needs, and blocked groups are starred.
                    if (sdk > Build.VERSION_CODES.O_MR1 && ((groups = notyManager.getNotificationChannelGroups()) != null)) {
                        for (NotificationChannelGroup group : groups) {
                            boolean isBlockedGroup = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                isBlockedGroup = group.isBlocked();
                            }
                            sb.append(isBlockedGroup ? "*" : "");
                            sb.append("group:").append(group.getId()).append('(').append(group.getName()).append(')');
                            sb.append("$\n");
                        }
                    }
                    // Every channel gets one line: blocked (IMPORTANCE_NONE) channels are starred,
                    // the importance constant name follows, and the sound, vibrate, led, badge and
                    // pass_dnd tags appear only when true.
                    List<NotificationChannel> channels = notyManager.getNotificationChannels();
                    if (channels != null) {
                        for (NotificationChannel channel : channels) {
                            String level;
                            int importance = channel.getImportance();
                            switch (importance) {
                                case NotificationManager.IMPORTANCE_UNSPECIFIED:
                                    level = "IMPORTANCE_UNSPECIFIED";
                                    break;
                                case NotificationManager.IMPORTANCE_NONE:
                                    level = "IMPORTANCE_NONE";
                                    break;
                                case NotificationManager.IMPORTANCE_MIN:
                                    level = "IMPORTANCE_MIN";
                                    break;
                                case NotificationManager.IMPORTANCE_LOW:
                                    level = "IMPORTANCE_LOW";
                                    break;
                                case NotificationManager.IMPORTANCE_DEFAULT:
                                    level = "IMPORTANCE_DEFAULT";
                                    break;
                                case NotificationManager.IMPORTANCE_HIGH:
                                    level = "IMPORTANCE_HIGH";
                                    break;
                                case NotificationManager.IMPORTANCE_MAX:
                                    level = "IMPORTANCE_MAX";
                                    break;
                                default:
                                    level = "IMPORTANCE_UNKNOWN(" + importance + ")";
                                    break;
                            }
                            boolean blocked = importance == NotificationManager.IMPORTANCE_NONE;
                            boolean sound = channel.getSound() != null;
                            boolean vibration = channel.shouldVibrate();
                            boolean led = channel.shouldShowLights();
                            boolean bypassDnd = channel.canBypassDnd();
                            boolean showBadge = channel.canShowBadge();
                            int lockScreen = channel.getLockscreenVisibility();
                            // The fallback label is set before the switch, so a value outside the
                            // four known constants keeps its number. VISIBILITY_NO_OVERRIDE gets a
                            // name, but the lock screen part is omitted for it below.
                            String lockScreenString = "VISIBILITY_UNKNOWN(" + lockScreen + ")";
                            switch (lockScreen) {
                                case Notification.VISIBILITY_SECRET:
                                    lockScreenString = "VISIBILITY_SECRET";
                                    break;
                                case Notification.VISIBILITY_PRIVATE:
                                    lockScreenString = "VISIBILITY_PRIVATE";
                                    break;
                                case Notification.VISIBILITY_PUBLIC:
                                    lockScreenString = "VISIBILITY_PUBLIC";
                                    break;
                                case NotificationManager.VISIBILITY_NO_OVERRIDE:
                                    lockScreenString = "VISIBILITY_NO_OVERRIDE";
                                    break;
                            }
                            sb.append(blocked ? "*" : "").append("channel:").append(channel.getId()).append('(').append(channel.getName()).append(')');
                            sb.append(", ").append(level);
                            sb.append(sound ? ", sound" : "");
                            sb.append(vibration ? ", vibrate" : "");
                            sb.append(led ? ", led" : "");
                            sb.append(showBadge ? ", badge" : "");
                            sb.append(bypassDnd ? ", pass_dnd" : "");
                            if (lockScreen != NotificationManager.VISIBILITY_NO_OVERRIDE) {
                                sb.append(", lock screen ").append(lockScreenString);
                            }
                            sb.append("$\n");
                        }
                    }
                }
            }
        }
        // One formatter serves both last_boot and the persisted-permission times. The pattern is
        // yy/MM/dd HH:mm:ss followed by the numeric zone offset, and Locale.US fixes the digits
        // and symbols.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ssZ", Locale.US);
        appendSectionHeader(sb, "system info");
        appendValue(sb, "manufacture", Build.MANUFACTURER);
        appendValue(sb, "brand", Build.BRAND);
        appendValue(sb, "device", Build.DEVICE);
        appendValue(sb, "model", Build.MODEL);
        appendValue(sb, "product", Build.PRODUCT);
        appendValue(sb, "version.release", Build.VERSION.RELEASE);
        appendValue(sb, "version.codename", Build.VERSION.CODENAME);
        appendValue(sb, "build", Build.DISPLAY);
        appendValue(sb, "security_patch", Build.VERSION.SECURITY_PATCH);
        appendValue(sb, "sdk_version", Build.VERSION.SDK_INT);
        // PREVIEW_SDK_INT is 0 on release builds, so this line only appears on preview builds, and
        // there it is always starred.
        int previewSdk = Build.VERSION.PREVIEW_SDK_INT;
        if (previewSdk != 0) {
            Object previewValue = previewSdk;
            sb.append(!previewValue.equals(Integer.valueOf(0)) ? "*" : "").append("preview_sdk_version").append(':')
                    .append(previewValue).append('$').append('\n');
        }
        // The Android One check comes first, so its label wins when both detectors report true.
        boolean isAndroidOne = RomDetector.isAndroidOneDevice(ctx);
        boolean isGo = RomDetector.isGoogleGoExperience(ctx);
        if (isAndroidOne || isGo) {
            appendValue(sb, "*google_experience", isAndroidOne ? "Android One" : "Android Go");
        }
        if (RomDetector.isSamsungDevice()) {
            appendValue(sb, "*one_ui", RomDetector.getOneUiVersion());
        }
        if (RomDetector.isMiui()) {
            // The version name and code are joined with no separator other than the literal
            // parentheses passed in.
            appendValues(sb, "*miui_os", RomDetector.getMiuiVersionName(), '(', RomDetector.getMiuiVersionCode(), ')');
            int miuiOptValue;
            if (RomDetector.isMiui()) {
                try {
                    miuiOptValue = Settings.Secure.getInt(ctx.getContentResolver(), "miui_optimization", Integer.MIN_VALUE);
                } catch (Exception e) {
                    miuiOptValue = Integer.MIN_VALUE;
                }
            } else {
                miuiOptValue = 0;
            }
            // miui_optimization counts as on when its stored value is present and non-zero. When
            // the key is absent, it counts as on only if RomDetector.getMiuiVersionCode() is at
            // least 12, and a stored 0 is off. Example: absent with code 12 gives
            // "*miui_optimization:T$"; stored 0 gives "miui_optimization:F$".
            boolean miuiOpt;
            if (miuiOptValue != Integer.MIN_VALUE && miuiOptValue != 0) {
                miuiOpt = true;
            } else {
                int miuiOptValue2;
                if (RomDetector.isMiui()) {
                    try {
                        miuiOptValue2 = Settings.Secure.getInt(ctx.getContentResolver(), "miui_optimization", Integer.MIN_VALUE);
                    } catch (Exception e) {
                        miuiOptValue2 = Integer.MIN_VALUE;
                    }
                } else {
                    miuiOptValue2 = 0;
                }
                miuiOpt = miuiOptValue2 == Integer.MIN_VALUE && RomDetector.getMiuiVersionCode() >= 12;
            }
            appendFlaggedBoolean(sb, "miui_optimization", miuiOpt);
        }
        // The LineageOS singleton keeps platformSdk as lazily read state: Integer.MIN_VALUE means
        // not read yet, so the property is read once and stored for later callers. A value of 0
        // skips the line; a value of 9 would give "*lineage_os:v9$".
        LineageOS lineage = LineageOS.getInstance();
        if (lineage.platformSdk == Integer.MIN_VALUE) {
            lineage.platformSdk = AppHelper.getSystemInt("ro.lineage.build.version.plat.sdk");
        }
        if (lineage.platformSdk != 0) {
            LineageOS lineageSdk = LineageOS.getInstance();
            if (lineageSdk.platformSdk == Integer.MIN_VALUE) {
                lineageSdk.platformSdk = AppHelper.getSystemInt("ro.lineage.build.version.plat.sdk");
            }
            appendValues(sb, "*lineage_os", 'v', lineageSdk.platformSdk);
        }
        // Gives three views of language: the app's current locale, the default locale, and, from
        // API 24, every locale of the localized resources' configuration, printed by
        // Arrays.toString as for example "[en-US, de-DE]".
        appendValue(sb, "lang(cur)", AppLocale.toLocaleTag(AppLocale.getLocaleOf(ctx)));
        appendValue(sb, "lang(sys)", AppLocale.toLocaleTag(AppLocale.getDefaultLocale()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final LocaleList sysLang = LocaleResourcesProvider.getLocalizedResources().getConfiguration().getLocales();
            final int count = sysLang.size();
            if (count > 0) {
                final String[] langs = new String[count];
                for (int i = 0; i < count; i++) {
                    langs[i] = AppLocale.toLocaleTag(sysLang.get(i));
                }
                appendValue(sb, "lang(all_sys)", Arrays.toString(langs));
            }
        }
        {
            // boot count info
            boolean bootCountEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
            // BOOT_COUNT is read only from API 24, and a read failure prints 0.
            if (bootCountEnabled) {
                int bootCount = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        bootCount = Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.BOOT_COUNT, 0);
                    } catch (Exception e) {
                        bootCount = 0;
                    }
                }
                appendValue(sb, "boot_cnt", bootCount);
            }
        }
        // The boot time is rebuilt as the current wall-clock time minus the milliseconds since
        // boot, so it shifts if the wall clock is changed.
        appendValue(sb, "last_boot", timeFormat.format(System.currentTimeMillis() - SystemClock.elapsedRealtime()));
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memInfo);
            // A device with under 1,000,000,000 bytes of total RAM counts as low-memory. The mem
            // line is starred for that, or when the system currently reports low memory. Its shape
            // is "mem:avail/total[/Less1GB], low_threashold/threshold[, cur_is_low]$".
            final boolean lowMemDevice = memInfo.totalMem < 1000000000L;
            appendValues(sb, (memInfo.lowMemory || lowMemDevice) ? "*mem" : "mem",
                    FormatUtil.formatBytes(memInfo.availMem, 2), '/', FormatUtil.formatBytes(memInfo.totalMem, 2),
                    lowMemDevice ? "/Less1GB" + ", " : ", "
                    , "low_threashold/", FormatUtil.formatBytes(memInfo.threshold, 2),
                    (memInfo.lowMemory ? ", cur_is_low" : ""));
            appendFlaggedBoolean(sb, "low_ram_device", LowRamChecker.isLowRamDevice(ctx));
        }
        appendValue(sb, "cpus", Runtime.getRuntime().availableProcessors());
        {
            final int targetSdk = AppInfoUtils.getTargetSdkVersion(ctx);
            // On API 30 and up, apps targeting 30 or later use the all-files-access grant and
            // older targets use the legacy-storage flag. On API 29, apps targeting 29 or later use
            // the legacy flag and older targets count as true. Below API 29 the value is always
            // true. Example: an API 29 device with target 28 gives true.
            final boolean externalStorageManabled =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? (targetSdk >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager() : AppInfoUtils.hasLegacyExternalStorage(ctx.getApplicationInfo()))
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q ? (targetSdk >= Build.VERSION_CODES.Q ? AppInfoUtils.hasLegacyExternalStorage(ctx.getApplicationInfo()) : true) : true);
            appendValue(sb, "external storage mgr", externalStorageManabled);
        }
        File extStoragePath = null;
        try {
            extStoragePath = Environment.getExternalStorageDirectory();
        } catch (Throwable ignored) {
        }
        {
            // badPath is false, and the line starred, only for a path "/storage/emulated/N" with N
            // other than "0"; the 18-character prefix is cut off before the comparison. So
            // "/storage/emulated/10" is starred, while "/storage/emulated/0" and a null path are
            // not.
            final boolean badPath = !(extStoragePath != null && extStoragePath.getPath() != null && extStoragePath.getPath().startsWith("/storage/emulated/") && !"0".equals(extStoragePath.getPath().substring("/storage/emulated/".length())));
            sb.append(badPath ? "" : "*").append("external storage path:");
            appendPathWithUuid(ctx, sb, extStoragePath);
            sb.append("$\n");
        }
        {
            String storageState;
            try {
                storageState = Environment.getExternalStorageState();
            } catch (Throwable e) {
                storageState = "unknown";
            }
            appendValue(sb, "external storage mount", storageState);
            boolean isRemovable = Environment.isExternalStorageRemovable();
            appendValue(sb, "external storage removable", isRemovable);
            boolean isEmulated = false;
            try {
                isEmulated = Environment.isExternalStorageEmulated();
            } catch (Throwable e) {
                isEmulated = false;
            }
            appendValue(sb, "external storage emulated", isEmulated);
            if (extStoragePath != null) {
                try {
                    // The total comes from StatFsUtils. From API 26 on emulated storage, the same
                    // total is repeated in parentheses and converted with DecimalUnits.toDecimal
                    // unless the storage is removable. Avail is available blocks times block size,
                    // and any exception skips the rest of this block.
                    StatFs statFs = new StatFs(extStoragePath.getPath());
                    long blockSize = statFs.getBlockSize();
                    long availableBlocks = statFs.getAvailableBlocks();
                    sb.append("external storage total:").append(StatFsUtils.getTotalSize(statFs));
                    {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            boolean logicalEmu = false;
                            try {
                                logicalEmu = Environment.isExternalStorageEmulated();
                            } catch (Throwable e) {
                            }
                            if (logicalEmu) {
                                sb.append("(");
                                long tmp = StatFsUtils.getTotalSize(statFs);
                                if (!isRemovable) {
                                    tmp = StatFsUtils.getTotalSize(statFs);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        tmp = DecimalUnits.toDecimal(tmp);
                                    }
                                }
                                sb.append(FormatUtil.formatSize(tmp));
                                sb.append(")");
                            }
                        }
                    }
                    sb.append("$\n");
                    appendValue(sb, "external storage avail", availableBlocks * blockSize);
                } catch (Exception ignored) {
                }
            }
            try {
                // Each app-specific external files dir is reported with internal=false. Entries
                // can be null for volumes that are not available, which is why each one is
                // checked.
                File[] extFileRoots = ctx.getExternalFilesDirs(null);
                if (extFileRoots != null) {
                    for (File extFileRoot : extFileRoots) {
                        if (extFileRoot != null) {
                            appendFilesDirInfo(ctx, false, sb, extFileRoot);
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        {
            // detect 2nd sd card
            boolean mountsParsed = false;
            boolean asecDefined = false;
            String mountPoint = null;
            {
                // Looks for a secondary storage mount in the mount table at
                // MountFileReader.mountsPath, read after MountFileReader.prepare(). Lines are
                // trimmed, blank ones are dropped, and the list starts with the literal entry
                // "file". If reading fails, the list comes from BaseSettings.firstExisting over
                // the fallback path instead, and a null there leaves the section unparsed.
                MountFileReader.prepare();
                BufferedReader mountsReader = null;
                ArrayList<String> mountsRead = null;
                try {
                    mountsRead = new ArrayList<>();
                    mountsRead.add("file");
                    mountsReader = new BufferedReader(new InputStreamReader(new FileInputStream(MountFileReader.mountsPath)));
                    String mountsLine = null;
                    while ((mountsLine = mountsReader.readLine()) != null) {
                        mountsLine = mountsLine.trim();
                        if (mountsLine.length() == 0) {
                            continue;
                        }
                        mountsRead.add(mountsLine);
                    }
                } catch (Exception ignored) {
                    mountsRead = null;
                } finally {
                    if (mountsReader != null) {
                        try {
                            mountsReader.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                if (mountsRead == null) {
                    // fallback mounts read
                    MountFileReader.prepare();
                    ArrayList<String> list = BaseSettings.firstExisting(new String[]{MountFileReader.fallbackMountsPath});
                    if (list == null) {
                        list = null;
                    }
                    mountsRead = list;
                }
                if (mountsRead != null) {
                    // Normalizes the list in place: null entries become "" and the rest are
                    // trimmed, so the scans below can call startsWith and indexOf without null
                    // checks.
                    for (int i = 0, size = mountsRead.size(); i < size; i++) {
                        String line = mountsRead.get(i);
                        if (line == null) {
                            line = "";
                        } else {
                            line = line.trim();
                        }
                        mountsRead.set(i, line);
                    }
                    // The search uses three MountFileReader constants: tokenKey (text),
                    // devicePrefix (prefix) and rootPrefix (virtFileSystemPrefixes). hasVirt
                    // records whether any line starts with rootPrefix, and the second and third
                    // passes run only when it is true.
                    final String text = MountFileReader.tokenKey;
                    final String prefix = MountFileReader.devicePrefix;
                    final String virtFileSystemPrefixes = MountFileReader.rootPrefix;
                    boolean hasVirt = false;
                    String volumeName = null;
                    for (String line : mountsRead) {
                        if (!hasVirt && line.startsWith(virtFileSystemPrefixes)) {
                            hasVirt = true;
                        }
                        // Pass 1 looks for a line whose first field starts with devicePrefix and
                        // whose second field equals tokenKey. indexOf > 0 also skips lines where
                        // the token sits at position 0. With placeholders D and T, the line "Dx T
                        // rw" gives volumeName "Dx".
                        if (line.indexOf(text) > 0) {
                            // contains the token keyword
                            int firstSpaceIndex = line.indexOf(' ');
                            if (firstSpaceIndex > 0) {
                                String deviceName = line.substring(0, firstSpaceIndex);
                                if (deviceName.startsWith(prefix)) {
                                    int secondSpaceIndex = line.indexOf(' ', firstSpaceIndex + 1);
                                    if (secondSpaceIndex > 0) {
                                        String folder = line.substring(firstSpaceIndex + 1, secondSpaceIndex);
                                        if (folder.equals(text)) {
                                            volumeName = deviceName;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Pass 2 takes the first field of the first line that starts with
                    // devicePrefix, whatever its second field is.
                    if (volumeName == null && hasVirt) {
                        for (String line : mountsRead) {
                            if (line.startsWith(prefix)) {
                                int firstSpaceIndex = line.indexOf(' ');
                                if (firstSpaceIndex > 0) {
                                    volumeName = line.substring(0, firstSpaceIndex);
                                    break;
                                }
                            }
                        }
                    }
                    // Pass 3 works like pass 1, except the first field must start with rootPrefix.
                    if (volumeName == null && hasVirt) {
                        for (String line : mountsRead) {
                            if (line.indexOf(text) > 0) {
                                // contains the token keyword
                                int firstSpaceIndex = line.indexOf(' ');
                                if (firstSpaceIndex > 0) {
                                    String deviceName = line.substring(0, firstSpaceIndex);
                                    if (deviceName.startsWith(virtFileSystemPrefixes)) {
                                        int secondSpaceIndex = line.indexOf(' ', firstSpaceIndex + 1);
                                        if (secondSpaceIndex > 0) {
                                            String folder = line.substring(firstSpaceIndex + 1, secondSpaceIndex);
                                            if (folder.equals(text)) {
                                                volumeName = deviceName;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The mount point is the second field of the first line starting with
                    // volumeName whose second field is not tokenKey; a tokenKey field resets it to
                    // null and the scan goes on. Example: after "Dx T rw", the line "Dx /mnt/y
                    // vfat" gives "/mnt/y".
                    if (volumeName != null) {
                        for (String line : mountsRead) {
                            if (line.startsWith(volumeName)) {
                                int firstSpaceIndex = line.indexOf(' ');
                                if (firstSpaceIndex > 0) {
                                    int secondSpaceIndex = line.indexOf(' ', firstSpaceIndex + 1);
                                    if (secondSpaceIndex > 0) {
                                        mountPoint = line.substring(firstSpaceIndex + 1, secondSpaceIndex);
                                        if (mountPoint.equals(text)) {
                                            mountPoint = null;
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // generate result
                    mountsParsed = true;
                    // asecDefined only needs a device name. mountPoint can still be null, which
                    // prints "asec path:null".
                    asecDefined = volumeName != null;
                }
            }
            // When neither the mount table nor the fallback produced lines, a single "asec:null"
            // entry is written.
            if (!mountsParsed) {
                appendValue(sb, "asec", null);
            } else {
                appendFlaggedBoolean(sb, "asec defined", asecDefined);
                if (asecDefined) {
                    appendValue(sb, "asec path", mountPoint);
                }
            }
            // Both adoptable-storage properties are flagged entries, starred when true.
            appendFlaggedBoolean(sb, "adoptable_has", AppHelper.getSystemBoolean("vold.has_adoptable"));
            appendFlaggedBoolean(sb, "adoptable_force", AppHelper.getSystemBoolean("persist.fw.force_adoptable"));
            {
                String adoptableProp = null;
                // Reads the raw property through the reflective getter that
                // ensureSystemPropertiesLoaded sets up. If that getter is missing, the call fails
                // or the value is empty, nothing is written.
                AppHelper.ensureSystemPropertiesLoaded();
                if (AppHelper.getMethod != null) {
                    try {
                        adoptableProp = (String) AppHelper.getMethod.invoke(null, "persist.sys.adoptable");
                    } catch (Exception ignored) {
                    }
                }
                if (!TextUtils.isEmpty(adoptableProp)) {
                    appendValue(sb, "*adoptable_prop", adoptableProp);
                }
            }
        }
        {
            String propKey = "ro.crypto.state";
            // The device counts as encrypted only when ro.crypto.state equals "encrypted",
            // ignoring case; a missing property reads as "" and gives false.
            String isEncrypted = AppHelper.getSystemProperty(propKey, "");
            boolean isEnc = "encrypted".equalsIgnoreCase(isEncrypted);
            appendValue(sb, "device_encrypted", isEnc);
            if (isEnc) {
                String encKey = "ro.crypto.type";
                // The type is read only if ro.crypto.state, read a second time, still says
                // encrypted; otherwise encrypted_type prints "null". The type is lowercased with
                // Locale.US.
                String encType = AppHelper.getSystemProperty(propKey, "");
                encType = !"encrypted".equalsIgnoreCase(encType) ? null : AppHelper.getSystemProperty(encKey, "").toLowerCase(Locale.US);
                appendValue(sb, "encrypted_type", encType);
            }
        }
        {
            boolean hasPrimaryPhysical = AppHelper.getSystemBoolean("ro.vold.primary_physical");
            appendValue(sb, "primary_physical", hasPrimaryPhysical);
        }
        {
            // Secondary storage roots come from MountFileReader.getFallbackPaths(). If that
            // returns null, the first non-empty entry of a second call is tried, and before API 30
            // a path is guessed from the manufacturer and device name. Each non-empty path is then
            // reported as "2nd external storage(i/n)".
            String[] extSDCards = MountFileReader.getFallbackPaths();
            if (extSDCards == null) {
                String[] array = MountFileReader.getFallbackPaths();
                String sdcardFolder = null;
                if (array != null) {
                    for (String path : array) {
                        if (!TextUtils.isEmpty(path)) {
                            sdcardFolder = path;
                            break;
                        }
                    }
                }
                if (sdcardFolder == null) {
                    boolean trustStorageManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
                    if (!trustStorageManager) {
                        final String manufacturer = Build.MANUFACTURER;
                        final String device = Build.DEVICE;
                        final String deviceKey = device != null ? device.toLowerCase(Locale.US) : null;
                        // guess the path from the manufacturer and device
                        {
                            // Manufacturer strings are compared with equalsIgnoreCase, and the
                            // device name is lowercased with Locale.US for the prefix checks. An
                            // unmatched manufacturer, or a failed prefix in the branch that
                            // requires one, leaves sdcardFolder null.
                            if ("samsung".equalsIgnoreCase(manufacturer)) {
                                if (deviceKey != null && deviceKey.startsWith("gt-i9100")) {
                                    sdcardFolder = "/storage/sdcard1";
                                } else {
                                    sdcardFolder = "/mnt/extSdCard";
                                }
                            } else if ("asus".equalsIgnoreCase(manufacturer)) {
                                if (deviceKey != null && deviceKey.startsWith("me173x")) {
                                    sdcardFolder = "/Removable/MicroSD";
                                }
                            } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                                sdcardFolder = "/storage/sdcard1";
                            } else if ("htc".equalsIgnoreCase(manufacturer)) {
                                sdcardFolder = "/sdcard2";
                            } else if ("fih".equalsIgnoreCase(manufacturer)) {
                                sdcardFolder = "/storage/sdcard1";
                            }
                        }
                    }
                }
                if (sdcardFolder != null) {
                    extSDCards = new String[]{sdcardFolder};
                } else {
                    extSDCards = null;
                }
            }
            if (extSDCards != null && extSDCards.length > 0) {
                int sdCount = extSDCards.length;
                // order advances even for empty entries, so the numbers match array positions; for
                // ["", "/x"] only "(2/2)" is reported.
                int order = 1;
                for (String path : extSDCards) {
                    if (!TextUtils.isEmpty(path)) {
                        appendStoragePathInfo(ctx, path, String.format(Locale.US, "2nd external storage(%d/%d)", order, sdCount), sb);
                    }
                    order++;
                }
            }
        }
        // The data directory is reported through the same helper under the title "internal
        // storage".
        appendStoragePathInfo(ctx, Environment.getDataDirectory().getPath(), "internal storage", sb);
        {
            try {
                File internalFileRoot = ctx.getFilesDir();
                if (internalFileRoot != null) {
                    // internal=true switches the line prefix to "internal " for the files dir
                    // lines.
                    appendFilesDirInfo(ctx, true, sb, internalFileRoot);
                }
            } catch (Throwable ignored) {
            }
        }
        appendVolumeInfo(ctx, sb);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StorageManager phoneStorage = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
            if (phoneStorage != null) {
                // Uses the public StorageVolume API from API 24. A null uuid or description state
                // prints as "null", because StringBuilder appends a null String that way.
                final List<StorageVolume> storageVolumes = phoneStorage.getStorageVolumes();
                for (StorageVolume vol : storageVolumes) {
                    sb.append("storage volume uuid:").append(vol.getUuid()).append('(').append(vol.getState()).append(')');
                    if (vol.isPrimary()) {
                        sb.append(',').append("PRIMARY");
                    }
                    if (vol.isEmulated()) {
                        sb.append(',').append("EMULATED");
                    }
                    if (vol.isRemovable()) {
                        sb.append(',').append("REMOVABLE");
                    }
                    String description = vol.getDescription(ctx);
                    if (description != null) {
                        sb.append(',').append(description);
                    }
                    sb.append("$\n");
                }
            }
        }
        appendValue(sb, "env android root", System.getenv("ANDROID_ROOT"));
        {
            String env = System.getenv("EXTERNAL_STORAGE");
            appendValue(sb, "env external storage", env);
        }
        appendValue(sb, "env secondary storage", System.getenv("SECONDARY_STORAGE"));
        {
            // The count line comes first, and the block is skipped when there are no grants. Each
            // grant line uses the URI as its title, then r and/or w, a comma and the grant time,
            // for example "uri:rw, time$".
            List<UriPermission> persisted = ctx.getContentResolver().getPersistedUriPermissions();
            if (persisted.size() > 0) {
                appendValue(sb, "granted uri access permissions", persisted.size());
                for (UriPermission perm : persisted) {
                    appendValues(sb, perm.getUri().toString(), perm.isReadPermission() ? "r" : "", perm.isWritePermission() ? "w" : "",
                            ", ", timeFormat.format(perm.getPersistedTime()));
                }
            }
        }
        appendDeveloperSettings(ctx, sb);
        appendValue(sb, "SELinux enforcing", RootDetector.isSelinuxEnforcing());
        {
            boolean busyboxEnabled = false;
            // The existence check runs while holding the RootDetector class lock, so it cannot
            // interleave with other code synchronized on that class. The BusyBox version is only
            // queried when the fixed path exists.
            synchronized (RootDetector.class) {
                try {
                    if (new File("/system/xbin/busybox").exists()) {
                        busyboxEnabled = true;
                    }
                } catch (Exception e) {
                    busyboxEnabled = false;
                }
            }
            appendValue(sb, "BusyBox", busyboxEnabled ? RootDetector.getBusyboxVersion() : "no");
            appendValue(sb, "ToyBox", RootDetector.hasToybox() ? RootDetector.getToyboxVersion() : "no");
            appendFlaggedBoolean(sb, "rooted", RootDetector.isDeviceRooted());
        }
        {
            // GmsVersions returns an Object[] whose index 0 is a String name and whose index 1 is
            // printed in parentheses. A null array means not installed and stars the line.
            Object[] version = GmsVersions.getGmsVersion(ctx);
            {
                sb.append(version == null ? "*" : "");
                sb.append("google play services:");
                if (version == null) {
                    sb.append("not installed");
                } else {
                    sb.append((String) version[0]).append('(').append(version[1]).append(')');
                }
            }
            // Any non-zero availability result, including the 1 used when the call throws, appends
            // ", not available" to the same line.
            int availability;
            try {
                availability = GoogleApiAvailability.INSTANCE.isGooglePlayServicesAvailable(ctx);
            } catch (Throwable e) {
                availability = 1;
            }
            if (availability != 0) {
                sb.append(", ");
                sb.append("not available");
            }
            sb.append("$\n");
        }
        {
            // getPackageInfo throws when the package is absent, which leaves playSelfInfo null and
            // prints a starred "not installed". An installed package with no version name prints
            // an empty value without a star.
            PackageInfo playSelfInfo = null;
            try {
                PackageManager pm = PackageManagerProvider.getPackageManager(ctx);
                playSelfInfo = pm.getPackageInfo("com.android.vending", 0);
            } catch (Throwable ignored) {
            }
            String playVersion = null;
            if (playSelfInfo != null) {
                playVersion = playSelfInfo.versionName != null ? playSelfInfo.versionName : "";
            }
            sb.append(playVersion == null ? "*" : "").append("google play:");
            sb.append((playVersion == null) ? "not installed" : playVersion);
            sb.append("$\n");
        }
        // check power saver
        final PowerManager powerManager = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        final boolean powerSaveOn;
        // With no PowerManager, no power saver line is written and powerSaveOn is false, which
        // also suppresses the location mode line.
        if (powerManager != null) {
            powerSaveOn = powerManager.isPowerSaveMode();
            appendFlaggedBoolean(sb, "power saver on", powerSaveOn);
        } else {
            powerSaveOn = false;
        }
        // The location mode is only reported from API 28 and while power saver is on; it is
        // starred unless it is LOCATION_MODE_NO_CHANGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && powerSaveOn) {
            int locationMode = powerManager.getLocationPowerSaveMode();
            sb.append(locationMode != PowerManager.LOCATION_MODE_NO_CHANGE ? "*" : "").append("loc mode when power saver on:").append(locationPowerSaveModeName(locationMode));
            sb.append("$\n");
        }
        // lock screen
        appendLockScreenNotifications(ctx, sb);
        // app-specified capabilities
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // appendBoolean stars false values, so an unsupported feature shows as "*support
            // pip:F$".
            appendBoolean(sb, "support pip",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                            PackageManagerProvider.getPackageManager(ctx).hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) : false);
        }
        // The value comes from AppHelper.shouldSkipLoading, and as with pip, false is starred.
        appendBoolean(sb, "support sys_alert", AppHelper.shouldSkipLoading(ctx));
    }

    /**
     * Reports one path under a caller-given title. A missing path gives a single "not exist" line.
     * Otherwise it writes the path with its UUID, the mount state from Environment.getStorageState
     * ("unknown" on failure), then total and available bytes. From API 26 the total is repeated
     * after DecimalUnits.toDecimal, and a StatFs failure drops the size lines.
     */
    public static void appendStoragePathInfo(final BaseApplication ctx, final String path, final String title, final StringBuilder sb) {
        File externalFilePath = new File(path);
        boolean exist = externalFilePath.exists();
        //报告文件信息
        if (!exist) {
            sb.append(title).append(" path:").append(externalFilePath.getPath()).append(", not exist")
                    .append("$\n");
        } else {
            sb.append(title).append(" path:");
            appendPathWithUuid(ctx, sb, externalFilePath);
            sb.append("$\n");
            String externalMountState = "unknown";
            try {
                externalMountState = Environment.getStorageState(externalFilePath);
            } catch (Throwable ignored) {
            }
            sb.append(title).append(" mount:");
            sb.append(externalMountState);
            sb.append("$\n");
            try {
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSize();
                long availableBlocks = statFs.getAvailableBlocks();
                sb.append(title).append(" total:").append(StatFsUtils.getTotalSize(statFs));
                {
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk >= Build.VERSION_CODES.O) {
                        sb.append("(");
                        long tmp = StatFsUtils.getTotalSize(statFs);
                        tmp = sdk >= Build.VERSION_CODES.O ? DecimalUnits.toDecimal(tmp) : tmp;
                        sb.append(FormatUtil.formatBytes(tmp, 1));
                        sb.append(")");
                    }
                }
                sb.append("$\n");
                sb.append(title).append(" avail:").append(availableBlocks * blockSize).append("$\n");
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Appends a boolean entry, highlighted when the value is true
     */
    public static void appendFlaggedBoolean(StringBuilder sb, String title, boolean value) {
        // Boolean.TRUE is the value of interest, so appendFlaggedBoolean(sb, "rooted", true) gives
        // "*rooted:T$".
        appendEntry(sb, title, value, true, Boolean.TRUE);
    }

    /**
     * Writes path, total and free bytes for an app files dir, with an "internal " or "external "
     * prefix chosen by the flag, plus a removable line when that is known.
     */
    public static void appendFilesDirInfo(final BaseApplication ctx, boolean internal, final StringBuilder sb, final File extFileRoot) {
        Boolean isRemovable = null;
        try {
            // Environment.isExternalStorageRemovable(File) can throw for a path that is not on a
            // known volume. isRemovable then stays null (unknown), which hides the removable line
            // and lets the formatted total be decimal-converted.
            isRemovable = Environment.isExternalStorageRemovable(extFileRoot);
        } catch (Exception ignored) {
        }
        final String prefix = internal ? "internal " : "external ";
        sb.append(prefix).append("files path:");
        appendPathWithUuid(ctx, sb, extFileRoot);
        sb.append("$\n");
        sb.append(prefix).append("files total:").append(extFileRoot.getTotalSpace());
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                long tmp = extFileRoot.getTotalSpace();
                tmp = (isRemovable == null || !isRemovable) ? DecimalUnits.toDecimal(tmp) : tmp;
                sb.append("(");
                sb.append(FormatUtil.formatBytes(tmp, 1));
                sb.append(")");
            }
        }
        sb.append("$\n");
        sb.append(prefix).append("files avail:").append(extFileRoot.getFreeSpace()).append("$\n");
        if (isRemovable != null) {
            sb.append(prefix).append("files removable:").append(isRemovable).append("$\n");
        }
    }

    /**
     * Highlights false values: true gives "title:T$" and false gives "*title:F$".
     */
    public static void appendBoolean(StringBuilder sb, String title, boolean value) {
        appendEntry(sb, title, value, true, Boolean.FALSE);
    }

    /**
     * Appends values using the specified {@code StringBuilder}
     */
    public static void appendEntry(StringBuilder sb, String title, Object value, boolean showSpecial, Boolean valueOfInterestRequiringHighlighting) {
        // value must be non-null whenever showSpecial is true, because equals is called on it;
        // appendValue passes showSpecial false after replacing null. Booleans print as T or F,
        // other values through toString. Example: appendEntry(sb, "cpus", 8, false, null) gives
        // "cpus:8$\n".
        sb.append(showSpecial && value.equals(valueOfInterestRequiringHighlighting) ? "*" : "").append(title).append(':').append((value instanceof Boolean) ? ((boolean) value ? 'T' : 'F') : value).append('$').append('\n');
    }

    /**
     * A line holding only [name]; the lines after it belong to that name.
     */
    public static void appendName(StringBuilder sb, String name) {
        // Writes the name with no ":" and no "$" terminator, unlike appendEntry lines.
        sb.append(name).append('\n');
    }

    /**
     * Appends values using the specified {@code StringBuilder}
     */
    public static void appendValue(StringBuilder sb, String title, Object value) {
        // null becomes the string "null", and highlighting is always off, so any star has to be
        // part of the title.
        appendEntry(sb, title, value == null ? "null" : value, false, null);
    }

    /**
     * Appends values using the specified {@code StringBuilder}
     */
    public static void appendValues(StringBuilder sb, String title, Object... values) {
        // Parts are joined with no separator and Booleans become T/F. The joined String then goes
        // to appendEntry unhighlighted, so appendValues(sb, "cur width/height", 1080, '/', 2340)
        // gives "cur width/height:1080/2340$".
        StringBuilder valueBuilder = new StringBuilder();
        for (Object value : values) {
            valueBuilder.append((value instanceof Boolean) ? ((boolean) value ? 'T' : 'F') : value);
        }
        appendEntry(sb, title, valueBuilder.toString(), false, null);
    }

}
