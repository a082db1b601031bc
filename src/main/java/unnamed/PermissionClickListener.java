/*
 * Handles a tap on one row of a permission list dialog. The row position selects a permission
 * name, and each special permission is mapped to the settings screen or request flow that grants
 * it, launched through the helper's host, which may be an Activity, an AndroidX Fragment or, in
 * some branches, a framework Fragment. Ordinary runtime permissions go to the runtime request when
 * the host says a rationale should be shown, and otherwise send the user to the app details
 * screen. The dialog closes only when the chosen branch sets the handled flag, so branches that
 * leave it unset keep it open for another choice.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.aSpotCat.R;

import java.util.List;

/**
 * Holds the helper whose host, request code, permission set and flags drive every launch, the
 * permission names in row order, and the dialog it closes.
 */
public final class PermissionClickListener implements AdapterView.OnItemClickListener {
    public final AlertDialog dialog;
    public final PermissionHelper2 host;
    /**
     * Read by row position and cast to String, so every element must be a permission name string.
     */
    public final List permissions;

    public PermissionClickListener(PermissionHelper2 permissionHelper2, List list, AlertDialog alertDialog) {
        this.host = permissionHelper2;
        this.permissions = list;
        this.dialog = alertDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions outside 0..size-1 are ignored: with three rows, position 3 or -1 does nothing
        // and the dialog stays open.
        if (i >= 0) {
            List list = this.permissions;
            if (i < list.size()) {
                String str2 = (String) list.get(i);
                PermissionHelper2 permissionHelper2 = this.host;
                // The host's Context is resolved once; when it is null no branch runs, the flag
                // stays false and the dialog is not dismissed.
                Context contextOf = PermissionHelper2.contextOf(permissionHelper2.host);
                // Handled flag: stays false unless a branch reports success or treats the tap as
                // dealt with, and it alone decides dismissal.
                boolean z = false;
                if (contextOf != null) {
                    // These permissions are granted on dedicated system settings screens, so each
                    // maps to its settings action and the helper's boolean result becomes the
                    // flag.
                    if (str2.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
                    } else if (str2.equals("android.permission.WRITE_SETTINGS")) {
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.action.MANAGE_WRITE_SETTINGS");
                    } else if (str2.equals("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                    } else if (str2.equals("android.permission.SCHEDULE_EXACT_ALARM")) {
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    } else if (str2.equals("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    } else if (str2.equals("android.permission.PACKAGE_USAGE_STATS")) {
                        // Usage access goes through UsageStatsUtil with the helper's request code;
                        // a host that is neither an Activity nor an AndroidX Fragment leaves the
                        // flag false.
                        Object obj = permissionHelper2.host;
                        if (obj instanceof Activity) {
                            UsageStatsUtil.requestAccess(permissionHelper2.requestCode, (Activity) obj);
                            z = true;
                        } else if (obj instanceof Fragment) {
                            UsageStatsUtil.requestAccess(permissionHelper2.requestCode, (Fragment) obj);
                            z = true;
                        }
                    } else if (str2.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")) {
                        Object obj2 = permissionHelper2.host;
                        if (obj2 instanceof Activity) {
                            Activity activity = (Activity) obj2;
                            int i2 = permissionHelper2.requestCode;
                            // A failure to start accessibility settings is caught, errors
                            // included, and replaced by a not-found message; the flag is set
                            // afterwards, so the dialog closes in both cases.
                            try {
                                activity.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), i2);
                            } catch (Throwable th) {
                                MessageDialogFragment.show(activity, null, activity.getString(R.string.bl_no_app_found));
                            }
                            z = true;
                        } else if (obj2 instanceof Fragment) {
                            Fragment fragment = (Fragment) obj2;
                            int i2 = permissionHelper2.requestCode;
                            try {
                                fragment.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), i2, null);
                            } catch (Throwable th) {
                                // The fragment path passes the fragment and a new
                                // MessageDialogFragment to findOrAdd instead of calling show with
                                // an Activity.
                                MessageDialogFragment.findOrAdd(fragment, null, fragment.getString(R.string.bl_no_app_found), new MessageDialogFragment());
                            }
                            z = true;
                        }
                    } else if (str2.equals("com.lorsaza.gphone.permission.PICTURE_IN_PICTURE")) {
                        // Not an android.permission name; it only selects the picture-in-picture
                        // settings screen through the same helper.
                        z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.PICTURE_IN_PICTURE_SETTINGS");
                    } else if (str2.equals("android.permission.POST_NOTIFICATIONS")) {
                        // Notification settings are only opened on API 26 or later; on older
                        // releases the flag stays false and the dialog remains.
                        if (Build.VERSION.SDK_INT >= 26) {
                            // Each host type supplies its own Context: the Activity itself,
                            // requireContext for an AndroidX Fragment, which throws when detached
                            // and is caught below, or getContext for a framework Fragment.
                            try {
                                Object obj3 = permissionHelper2.host;
                                if (obj3 instanceof Activity) {
                                    Activity activity = (Activity) obj3;
                                    z = NotificationHelper.openNotificationSettings(activity, activity, permissionHelper2.requestCode);
                                } else if (obj3 instanceof Fragment) {
                                    Fragment fragment = (Fragment) obj3;
                                    int i2 = permissionHelper2.requestCode;
                                    z = NotificationHelper.openNotificationSettings(fragment.requireContext(), fragment, i2);
                                } else if (obj3 instanceof android.app.Fragment) {
                                    android.app.Fragment fragment = (android.app.Fragment) obj3;
                                    int i2 = permissionHelper2.requestCode;
                                    z = NotificationHelper.openNotificationSettings(fragment.getContext(), fragment, i2);
                                }
                            } catch (Exception unused) {
                                // The exception skips the assignment, so the flag stays false; an
                                // error dialog is shown only when an Activity can be found from
                                // the host.
                                Activity activityOf = PermissionHelper2.activityOf(permissionHelper2.host);
                                if (activityOf != null) {
                                    AlertDialogFragment2.show(activityOf, contextOf.getString(R.string.bl_error), activityOf.getString(R.string.bl_no_app_found));
                                }
                            }
                        }
                    } else if (str2.equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
                        // Opens Do Not Disturb access settings for a result with the request code;
                        // a failed launch is reported through BaseApplication.reportError and
                        // shown as a not-found message.
                        Object obj4 = permissionHelper2.host;
                        if (obj4 instanceof Activity) {
                            Activity activity = (Activity) obj4;
                            Context context = activity;
                            int i2 = permissionHelper2.requestCode;
                            try {
                                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                                if (context instanceof Activity) {
                                    activity.startActivityForResult(intent, i2);
                                } else {
                                    ((Fragment) (Object) context).startActivityForResult(intent, i2, null);
                                }
                            } catch (Exception e) {
                                if (!(context instanceof Activity)) {
                                    context = ((Fragment) (Object) context).requireContext();
                                }
                                // The failure is reported with its exception before the
                                // user-facing not-found message is shown.
                                BaseApplication.reportError("failed to launch notification policy access settings!", e);
                                MessageDialogFragment.show(context, null, context.getString(R.string.bl_no_app_found));
                            }
                            // Set after the try, so a failed launch still counts as handled and
                            // closes the list.
                            z = true;
                        } else if (obj4 instanceof Fragment) {
                            Fragment fragment = (Fragment) obj4;
                            int i4 = permissionHelper2.requestCode;
                            try {
                                Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
                                if ((Object) fragment instanceof Activity) {
                                    ((Activity) (Object) fragment).startActivityForResult(intent, i4);
                                } else {
                                    fragment.startActivityForResult(intent, i4, null);
                                }
                            } catch (Exception e) {
                                Context context2;
                                if ((Object) fragment instanceof Activity) {
                                    context2 = (Context) (Object) fragment;
                                } else {
                                    context2 = fragment.requireContext();
                                }
                                BaseApplication.reportError("failed to launch notification policy access settings!", e);
                                MessageDialogFragment.show(context2, null, context2.getString(R.string.bl_no_app_found));
                            }
                            // As in the Activity path, the flag is set even when the launch
                            // failed.
                            z = true;
                        }
                    } else if (str2.equals("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE")) {
                        Object obj5 = permissionHelper2.host;
                        if (obj5 instanceof Activity) {
                            Activity activity = (Activity) obj5;
                            Context context3 = activity;
                            int i5 = permissionHelper2.requestCode;
                            // Notification listener settings are only opened when
                            // DeviceRamCheck.isRamSufficient() returns true; otherwise nothing
                            // happens and the dialog stays open.
                            if (DeviceRamCheck.isRamSufficient()) {
                                try {
                                    Intent intent2 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                    if (context3 instanceof Activity) {
                                        activity.startActivityForResult(intent2, i5);
                                    } else {
                                        ((Fragment) (Object) context3).startActivityForResult(intent2, i5, null);
                                    }
                                    // Unlike the notification policy branch, the flag is set
                                    // inside the try, so a failed launch reports the error, shows
                                    // the message and keeps the dialog open.
                                    z = true;
                                } catch (Exception e) {
                                    if (!(context3 instanceof Activity)) {
                                        context3 = ((Fragment) (Object) context3).requireContext();
                                    }
                                    BaseApplication.reportError("failed to launch notification access settings!", e);
                                    MessageDialogFragment.show(context3, null, context3.getString(R.string.bl_no_app_found));
                                }
                            }
                        } else if (obj5 instanceof Fragment) {
                            Fragment fragment2 = (Fragment) obj5;
                            int i7 = permissionHelper2.requestCode;
                            if (DeviceRamCheck.isRamSufficient()) {
                                try {
                                    Intent intent3 = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                    if ((Object) fragment2 instanceof Activity) {
                                        ((Activity) (Object) fragment2).startActivityForResult(intent3, i7);
                                    } else {
                                        fragment2.startActivityForResult(intent3, i7, null);
                                    }
                                    // Same placement as the Activity path: only a successful start
                                    // sets the flag.
                                    z = true;
                                } catch (Exception e) {
                                    Context context4;
                                    if ((Object) fragment2 instanceof Activity) {
                                        context4 = (Context) (Object) fragment2;
                                    } else {
                                        context4 = fragment2.requireContext();
                                    }
                                    BaseApplication.reportError("failed to launch notification access settings!", e);
                                    MessageDialogFragment.show(context4, null, context4.getString(R.string.bl_no_app_found));
                                }
                            }
                        }
                    } else {
                        // Ordinary runtime permissions: a true rationale answer means a standard
                        // request can still be shown, while false, as before the first request or
                        // after the user chose not to be asked again, leads to app details
                        // settings. A host of another type also leaves the flag false.
                        Object obj6 = permissionHelper2.host;
                        if (obj6 instanceof Activity) {
                            z = ActivityCompat.shouldShowRequestPermissionRationale((Activity) obj6, str2);
                        } else if (obj6 instanceof Fragment) {
                            // A fragment with no host gives false, so app details settings open
                            // instead.
                            z = ((Fragment) obj6).shouldShowRequestPermissionRationale(str2);
                        } else if (obj6 instanceof android.app.Fragment) {
                            z = ((android.app.Fragment) obj6).shouldShowRequestPermissionRationale(str2);
                        }
                        if (!z) {
                            // App details settings are the fallback where the user can grant the
                            // permission by hand; the launch result decides dismissal.
                            z = permissionHelper2.openSpecialAccessSettings(contextOf, "android.settings.APPLICATION_DETAILS_SETTINGS");
                        } else {
                            // Requests the helper's whole permission set with its flags, not only
                            // the tapped entry.
                            PermissionHelper2.requestPermissions2(permissionHelper2.host, permissionHelper2.permissions, permissionHelper2.flags);
                            z = true;
                        }
                    }
                }
                // Dismissal happens only here, after a handled action.
                if (z) {
                    this.dialog.dismiss();
                }
            }
        }
    }
}
