/*
 * Reports whether the app holds every given permission. Many special permissions are checked
 * through the matching system service or setting instead of the runtime check. The loop stops at
 * the first missing permission, and an empty argument list returns true. Several special-access
 * cases first require the permission to be declared in the app's manifest. canDrawOverlays serves
 * the overlay case and is public on its own.
 */
package unnamed;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PermissionHelper {
	// assume non-null context
	public static boolean hasPermissions(Context ctx, String ... permissions) {
		// Each case writes its result here, except SCHEDULE_EXACT_ALARM, which can only write
		// false. Otherwise that case leaves the true carried over from earlier permissions.
		final boolean[] bResult = new boolean[] {true};
		for (final String perm : permissions) {
			switch (perm) {
				case Manifest.permission.WRITE_SETTINGS : {
					final String[] requested = PackageUtils2.getRequestedPermissions(ctx);
					// When the permission is not declared the result is false, and Settings is
					// never asked.
					if (requested != null && AppHelper.containsObject(requested, Manifest.permission.WRITE_SETTINGS)) {
						bResult[0] = Settings.System.canWrite(ctx);
					} else {
						bResult[0] = false;
					}
					break;
				}
				case Manifest.permission.SYSTEM_ALERT_WINDOW :
					bResult[0] = canDrawOverlays(ctx);
					break;
				case Manifest.permission.PACKAGE_USAGE_STATS: {
					boolean hasPermission = false;
					final int uid = Process.myUid();
					// The system uid counts as granted without asking AppOpsManager.
					if (uid == Process.SYSTEM_UID) {
						hasPermission = true;
					} else {
						try {
							final String packageName = ctx.getPackageName();
							final AppOpsManager appOps = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
							int mode;
							if (appOps == null) {
								mode = AppOpsManager.MODE_IGNORED;
							} else {
								try {
									mode = appOps.checkOp("android:get_usage_stats", uid, packageName);
								} catch (final Exception ignore) {
									mode = AppOpsManager.MODE_ERRORED;
								}
							}
							// MODE_DEFAULT falls back to the runtime check, and any other mode
							// counts only if it is MODE_ALLOWED. A null AppOpsManager or a failed
							// checkOp therefore gives false, and any other exception is reported
							// and leaves false.
							if (mode == AppOpsManager.MODE_DEFAULT) {
								hasPermission = ContextCompat.checkSelfPermission(ctx, Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
							} else {
								hasPermission = mode == AppOpsManager.MODE_ALLOWED;
							}
						} catch (final Exception err) {
							BaseApplication.reportError("has usage stats permission", err);
						}
					}
					bResult[0] = hasPermission;
					break;
				}
				case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
					// Before Android R, or when the permission is not declared, the result is
					// false.
					if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.R) ||
						!AppHelper.containsObject(PackageUtils2.getRequestedPermissions(ctx), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
						bResult[0] = false;
					} else {
						bResult[0] = Environment.isExternalStorageManager();
					}
					break;
				case Manifest.permission.SCHEDULE_EXACT_ALARM:
					if (!AlarmPermissions.canScheduleExactAlarms()) {
						bResult[0] = false;
					}
					break;
				case Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS: {
					boolean bIgnoring = false;
					// Checked only when declared. A null PowerManager or a thrown call leaves
					// false.
					if (AppHelper.containsObject(PackageUtils2.getRequestedPermissions(ctx), Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)) {
						final PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
						if (pm != null) {
							try {
								bIgnoring = pm.isIgnoringBatteryOptimizations(ctx.getPackageName());
							} catch (final Throwable ignore) {}
						}
					}
					bResult[0] = bIgnoring;
					break;
				}
				case Manifest.permission.BIND_ACCESSIBILITY_SERVICE: {
					// accessibility services declared by this app
					final List<ServiceInfo> serviceList = new ArrayList<>();
					final PackageManager pm = ContextUtils.getPackageManager(ctx);
					final Intent intent = new Intent("android.accessibilityservice.AccessibilityService");
					intent.setPackage(ctx.getPackageName());
					for (final ResolveInfo resolveInfo : pm.queryIntentServices(intent, 0)) {
						final ServiceInfo serviceInfo = resolveInfo.serviceInfo;
						// Only services guarded by BIND_ACCESSIBILITY_SERVICE count.
						if (serviceInfo != null && PackageUtils.areEqual(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, serviceInfo.permission)) {
							serviceList.add(serviceInfo);
						}
					}
					bResult[0] = false;
					// The do-while(false) gives an early exit by break when no such service
					// exists.
					do {
						if (serviceList.isEmpty()) {
							break;
						}

						boolean anyEnabled = false;
						for (final ServiceInfo info : serviceList) {
							// isEnabled is the component's manifest flag. The user's accessibility
							// setting is checked below against the list of enabled services.
							if (info.isEnabled()) {
								anyEnabled = true;
								break;
							}
						}

						if (anyEnabled) {
							// Only the first collected service is compared, by its full or short
							// flattened name, against the ids of enabled services. With two
							// declared services, an enabled second one alone gives false.
							final ComponentName component = new ComponentName(ctx, serviceList.get(0).name);
							final String id = component.flattenToString();
							final String shortId = component.flattenToShortString();
							try {
								final AccessibilityManager am = ctx.getSystemService(AccessibilityManager.class);
								for (final AccessibilityServiceInfo enabled : am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)) {
									final String enabledId = enabled.getId();
									if (PackageUtils.areEqual(id, enabledId) || PackageUtils.areEqual(shortId, enabledId)) {
										bResult[0] = true;
										break;
									}
								} /* for */
							} catch (final Throwable err) {
								BaseApplication.reportError("IsUserEnabledDefaultAccessibilityServices()", err);
							}
						}
					} while (false);
					break;
				}
				case Manifest.permission.ACCESS_NOTIFICATION_POLICY: {
					final NotificationManager nm = ctx.getSystemService(NotificationManager.class);
					if (nm != null) {
						bResult[0] = nm.isNotificationPolicyAccessGranted();
					} else {
						bResult[0] = false;
					}
					break;
				}
				case "com.lorsaza.gphone.permission.PICTURE_IN_PICTURE":
					// True only when both PackageUtils3 checks pass for this package.
					bResult[0] = PackageUtils3.hasEnabledActivity(ctx, ctx.getPackageName()) && PackageUtils3.isPipAllowed(ctx);
					break;
				case Manifest.permission.POST_NOTIFICATIONS:
					bResult[0] = NotificationManagerCompat.from(ctx).areNotificationsEnabled();
					break;
				case Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE: {
					boolean bListenerEnabled = false;
					// When DeviceRamCheck reports too little RAM, the listener lookup is skipped
					// and the result is false.
					boolean bRamSufficient = DeviceRamCheck.isRamSufficient();
					if (bRamSufficient) {
						// packages of the enabled notification listeners, cached by NotificationManagerCompat
						final Set<String> listenerPackages = NotificationManagerCompat.getEnabledListenerPackages(ctx);
						final String packageName = ctx.getPackageName();
						for (final String listenerPackage : listenerPackages) {
							if (PackageUtils.areEqual(packageName, listenerPackage)) {
								bListenerEnabled = true;
								break;
							}
						}
					}
					bResult[0] = bListenerEnabled;
					break;
				}
				default :
					int prmResult;
					try {
						// Any other name uses the runtime check, and an exception from that check
						// counts as granted.
						prmResult = ContextCompat.checkSelfPermission(ctx, perm);
					} catch (final Exception ignore) {
						prmResult = PackageManager.PERMISSION_GRANTED;
					}
					bResult[0] = (prmResult == PackageManager.PERMISSION_GRANTED);
					break;
			}
			// Stops at the first missing permission, so later checks never run.
			if (!bResult[0]) {
				break;
			}
		} /* for */

		return bResult[0];
	}

	// assume non-null context
	public static boolean canDrawOverlays(final Context ctx) {
		// A null requested-permissions array or an undeclared SYSTEM_ALERT_WINDOW gives false
		// before any system query.
		String[] perms = PackageUtils2.getRequestedPermissions(ctx);
		if (null == perms) {
			return false;
		}
		if (!AppHelper.containsObject(perms, Manifest.permission.SYSTEM_ALERT_WINDOW)) {
			// not allow to draw overlays programmaticly
			return false;
		}
		// On API 23 exactly, a hidden Settings method is called by reflection with this uid and
		// package, and any failure there gives false. Every other level calls
		// Settings.canDrawOverlays.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
			final int userMode = Process.myUid();
			final String packageName = ctx.getPackageName();
			boolean bCanDrawOverlays;
			try {
				Method canDrawOverlays = Settings.class.getDeclaredMethod("isCallingPackageAllowedToDrawOverlays", Context.class, int.class, String.class, boolean.class);
				canDrawOverlays.setAccessible(true);
				bCanDrawOverlays = (Boolean)canDrawOverlays.invoke(null, ctx, userMode, packageName, false);
			} catch (final Exception ignore) {
				bCanDrawOverlays = false;
			}
			return bCanDrawOverlays;
		}
		return Settings.canDrawOverlays(ctx);
	}
}
