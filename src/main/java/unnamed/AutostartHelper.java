/*
 * Holds, per phone brand, the package names and activity class names of the vendor screens that
 * manage autostart or battery exceptions, plus the flat list of those packages. The static helpers
 * turn a package and class into an explicit Intent, ask the PackageManager whether an activity
 * answers it, and combine both checks in checkIntents. A caller first requires that any listed
 * package is installed, then takes the first intent that resolves and may start it. The constants
 * sit on the instance, so callers read them through the lazy holder.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The vendors' autostart (background start) managers: for each brand, the package of its
 * security app and the activities that manage autostart, so the device report can tell whether
 * the device has one.
 */
public final class AutostartHelper {
    /**
     * Kotlin's default lazy is synchronized, so racing first reads still build a single instance.
     */
    public static final Lazy<AutostartHelper> instanceHolder = LazyKt.lazy(AutostartHelper::new);

    public final String vendor1Brand = "asus";
    public final String vendor1Package = "com.asus.mobilemanager";
    public final String vendor1Component1 = "com.asus.mobilemanager.powersaver.PowerSaverSettings";
    public final String vendor1Component2 = "com.asus.mobilemanager.autostart.AutoStartActivity";
    /**
     * Three brands share one package and one activity.
     */
    public final String vendor2Brand1 = "xiaomi";
    public final String vendor2Brand2 = "poco";
    public final String vendor2Brand3 = "redmi";
    public final String vendor2Package = "com.miui.securitycenter";
    public final String vendor2Component = "com.miui.permcenter.autostart.AutoStartManagementActivity";
    public final String vendor3Brand = "letv";
    public final String vendor3Package = "com.letv.android.letvsafe";
    public final String vendor3Component = "com.letv.android.letvsafe.AutobootManageActivity";
    /**
     * Honor and Huawei use the same package; Honor lists only the protect activity that Huawei has
     * as its second choice.
     */
    public final String vendor4Brand = "honor";
    public final String vendor4Package = "com.huawei.systemmanager";
    public final String vendor4Component = "com.huawei.systemmanager.optimize.process.ProtectActivity";
    public final String vendor5Brand = "huawei";
    public final String vendor5Package = "com.huawei.systemmanager";
    public final String vendor5Component1 = "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity";
    public final String vendor5Component2 = "com.huawei.systemmanager.optimize.process.ProtectActivity";
    /**
     * Two packages and three activities; by class-name prefix, the first and third activities
     * belong to the first package and the second to the other.
     */
    public final String vendor6Brand = "oppo";
    public final String vendor6Package1 = "com.coloros.safecenter";
    public final String vendor6Package2 = "com.oppo.safe";
    public final String vendor6Component1 = "com.coloros.safecenter.permission.startup.StartupAppListActivity";
    public final String vendor6Component2 = "com.oppo.safe.permission.startup.StartupAppListActivity";
    public final String vendor6Component3 = "com.coloros.safecenter.startupapp.StartupAppListActivity";
    public final String vendor7Brand = "vivo";
    public final String vendor7Package1 = "com.iqoo.secure";
    public final String vendor7Package2 = "com.vivo.permissionmanager";
    public final String vendor7Component1 = "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity";
    public final String vendor7Component2 = "com.vivo.permissionmanager.activity.BgStartUpManagerActivity";
    public final String vendor7Component3 = "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager";
    public final String vendor8Brand = "nokia";
    public final String vendor8Package = "com.evenwell.powersaving.g3";
    public final String vendor8Component = "com.evenwell.powersaving.g3.exception.PowerSaverExceptionActivity";
    public final String vendor9Brand = "samsung";
    public final String vendor9Package = "com.samsung.android.lool";
    public final String vendor9Component1 = "com.samsung.android.sm.ui.battery.BatteryActivity";
    public final String vendor9Component2 = "com.samsung.android.sm.battery.ui.BatteryActivity";
    public final String vendor9Component3 = "com.samsung.android.sm.battery.ui.usage.CheckableAppListActivity";
    public final String vendor10Brand = "oneplus";
    public final String vendor10Package = "com.oneplus.security";
    public final String vendor10Component = "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity";
    /**
     * Unlike the other constants, this is an intent action, not a package or class name.
     */
    public final String vendor10Action = "com.android.settings.action.BACKGROUND_OPTIMIZE";

    /** Every package above: an installed one means the device may manage autostart. */
    public final List<String> autostartPackages = Arrays.asList(vendor1Package, vendor2Package, vendor3Package,
            vendor4Package, vendor6Package1, vendor6Package2, vendor7Package1, vendor7Package2, vendor8Package,
            vendor9Package, vendor10Package);

    /**
     * Makes an explicit intent naming one activity; newTask adds FLAG_ACTIVITY_NEW_TASK, which
     * startActivity needs when called from a Context that is not an activity.
     */
    public static Intent buildIntent(final String pkg, final String component, final boolean newTask) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, component));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * MATCH_DEFAULT_ONLY restricts the query to activities that accept a plain startActivity; an
     * empty result means none would open.
     */
    public static boolean isIntentAvailable(final Context ctx, final Intent intent) {
        return !ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * Stops at the first intent that resolves; an empty list gives false.
     */
    public static boolean isAnyIntentAvailable(final Context ctx, final List<Intent> intents) {
        for (final Intent intent : intents) {
            if (isIntentAvailable(ctx, intent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one of the packages is installed and one of the intents opens an activity; with
     * open set, that activity is started too.
     */
    public static boolean checkIntents(final Context ctx, final List<String> packages, final List<Intent> intents,
                                       final boolean open) {
        // Step one: any single installed package is enough, and NameNotFoundException just moves
        // on to the next name.
        boolean installed = false;
        for (final String pkg : packages) {
            try {
                ctx.getPackageManager().getPackageInfo(pkg, 0);
                installed = true;
                break;
            } catch (final PackageManager.NameNotFoundException ignored) {
            }
        }
        // With no listed package installed, or an empty list, the intents are never looked at.
        if (!installed) {
            return false;
        }
        // Step two: intents are tried in list order, so with open set only the first one that
        // resolves is started.
        for (final Intent intent : intents) {
            if (isIntentAvailable(ctx, intent)) {
                if (open) {
                    // An exception from startActivity is not caught here and reaches the caller.
                    ctx.startActivity(intent);
                }
                return true;
            }
        }
        // Reached when a package is installed but no intent resolves to an activity.
        return false;
    }
}
