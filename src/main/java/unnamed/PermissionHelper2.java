/*
 * Handles runtime permission work for a host that may be an Activity, an AndroidX Fragment or a
 * platform Fragment, with each entry point branching on the host's type. Static helpers request
 * permissions, resolve the host's context or activity, and call a method marked with RequestCodes
 * for a given request code. An instance holds the host, the request code, the requested
 * permissions and optional descriptions. hasPermissions checks the grant state. showDeniedDialog
 * either reports denied permissions to the host's callback or lists them in a dialog built with
 * PermissionListAdapter. openSpecialAccessSettings opens a settings screen whose result comes back
 * under the same request code.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.aSpotCat.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PermissionHelper2 {
    /**
     * Copies the static newPermissionApi, which is already set when instances are created because
     * static fields are initialized when the class loads.
     */
    public final boolean checkLocation = newPermissionApi;
    public Object host;
    public int requestCode;
    public boolean showDialog;
    public int flags;
    /**
     * Starts as an empty array rather than null, so the containment checks and the grant check in
     * hasPermissions always get an array.
     */
    public String[] permissions = new String[0];
    public final ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Optional text for each permission name, shown under its label in the denied dialog; this map
     * may be null.
     */
    public ArrayMap<String, CharSequence> descriptions;

    /**
     * Calls at most one no-argument method of who that is declared with RequestCodes matching
     * requestCode; a value of exactly {-1} matches any code. Only methods declared by the
     * inspected class itself are searched, not inherited ones. A null who throws.
     */
    public static void invokeAnnotated(int requestCode, Object who) {
        Method[] methods;
        Class<?> clazz = who.getClass();

        // A generated subclass, whose name ends with an underscore and which implements the
        // HasViews interface, is swapped for its superclass, where the annotated methods are
        // declared. If that interface's class is absent, the swap is skipped.
        if (who.getClass().getSimpleName().endsWith("_")) {
            boolean isAaView = false;
            try {
                isAaView = Class.forName("org.androidannotations.api.view.HasViews").isInstance(who);
            } catch (ClassNotFoundException ignore) {
                // ignore
            }
            if (isAaView) {
                clazz = clazz.getSuperclass();
            }
        }
        if (null == clazz) {
            return;
        }
        methods = clazz.getDeclaredMethods();
        // getDeclaredMethods returns methods in no particular order, so when several methods
        // match, which one runs is unspecified.
        for (Method method : methods) {
            if (method.isAnnotationPresent(RequestCodes.class)) {
                boolean match = false;
                RequestCodes requestCodes = method.getAnnotation(RequestCodes.class);
                if (null != requestCodes) {
                    int[] codes = requestCodes.value();
                    if (null != codes) {
                        if (1 == codes.length && -1 == codes[0]) {
                            match = true;
                        } else {
                            for (int code : codes) {
                                if (code == requestCode) {
                                    match = true;
                                    break;
                                }
                            }
                        }
                    }

                }
                if (match) {
                    // The first matching method decides the outcome: if it takes parameters, the
                    // search ends without calling anything.
                    if (method.getParameterTypes().length > 0) {
                        return; // do not allow parameters
                    }
                    try {
                        // Accessibility is forced so that private methods can be called. Failures
                        // of the call, including exceptions thrown by the method, are swallowed.
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        method.invoke(who);
                    } catch (Exception ignore) {
                        // ignore
                    }
                    return;
                }
            }
        }
    }

    /**
     * Host interface that showDeniedDialog uses when no dialog is wanted.
     */
    public interface PermissionCallback {
        void onGranted(ArrayList<String> granted);
        void onDenied(List<String> denied);
    }
    
    /**
     * Returns the activity itself, or the fragment's context, which is null while a fragment is
     * not attached; any other caller gives null.
     */
    public static Context contextOf(Object caller) {
        Context context;

        if (caller instanceof Activity) {
            context = (Activity)caller;
        } else if (caller instanceof Fragment) {
            context = ((Fragment) caller).getContext();
        } else if (caller instanceof android.app.Fragment) {
            context = ((android.app.Fragment)caller).getContext();
        } else {
            context = null;
        }

        return context;
    }

    /**
     * Requests permissions through the API that matches the host's type; a host of any other type
     * gets no request.
     */
    public static void requestPermissions2(Object host, String[] permissions, int requestCode) {
        // Before API 33, answer a lone POST_NOTIFICATIONS request with an empty result
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
                && 1 == permissions.length
                && AppHelper.containsObject(permissions, "android.permission.POST_NOTIFICATIONS")) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33, so a request for it
            // alone is answered with empty result arrays for Activity and platform Fragment hosts.
            // Posting with zero delay runs the callback after this method returns, as a real
            // result would. Requests that include other permissions take the normal path.
            UiHandler.INSTANCE.getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (host instanceof Activity) {
                        ((Activity) host).onRequestPermissionsResult(
                                requestCode, new String[]{}, new int[]{});
                    } else if (host instanceof Fragment) {
                        ((Fragment) host).getClass();
                    } else if (host instanceof android.app.Fragment) {
                        ((android.app.Fragment) host).onRequestPermissionsResult(
                                requestCode, new String[]{}, new int[]{});
                    }
                }
            }, 0L);
            return;
        }

        // Any exception from the request, such as no activity to handle it, shows a no-app-found
        // dialog if the host has an activity.
        try {
            if (host instanceof Activity) {
                ActivityCompat.requestPermissions(
                        (Activity) host, permissions, requestCode);
            } else if (host instanceof Fragment) {
                ((Fragment) host).requestPermissions(permissions, requestCode);
            } else if (host instanceof android.app.Fragment) {
                ((android.app.Fragment) host).requestPermissions(permissions, requestCode);
            }
        } catch (Exception e) {
            Activity activity = activityOf(host);
            if (null != activity) {
                AlertDialogFragment2.show(activity, null, activity.getString(R.string.bl_no_app_found));
            }
        }
    }

    /**
     * Returns false when the host has no activity.
     */
    public final boolean hasPermissions() {
        Activity activity = activityOf(host);

        if (null == activity) {
            return false;
        }

        // With the newer permission API, a user may grant only approximate location. When both
        // location permissions are requested and only coarse location is held, fine location is
        // left out of the check. Example: {COARSE, FINE, CAMERA} with coarse granted and fine
        // denied checks {COARSE, CAMERA}.
        if (newPermissionApi
                && checkLocation
                && AppHelper.containsObject(permissions, Manifest.permission.ACCESS_COARSE_LOCATION)
                && AppHelper.containsObject(permissions, Manifest.permission.ACCESS_FINE_LOCATION)
                && PermissionHelper.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionHelper.hasPermissions(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ArrayList<String> ungranted = new ArrayList<>(Arrays.asList(permissions));
            ungranted.remove(Manifest.permission.ACCESS_FINE_LOCATION);
            return PermissionHelper.hasPermissions(activity,
                    ungranted.toArray(new String[0]));
        }

        return PermissionHelper.hasPermissions(activity, permissions);
    }


    /**
     * Returns the activity itself, or the fragment's activity, which is null while a fragment is
     * detached; other callers give null.
     */
    public static Activity activityOf(Object caller) {
        Activity activity;

        if (caller instanceof Activity) {
            activity = (Activity) caller;
        } else if (caller instanceof Fragment) {
            activity = ((Fragment) caller).getActivity();
        } else if (caller instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) caller).getActivity();
        } else {
            activity = null;
        }

        return activity;
    }

    /**
     * With showDialog off, the host must implement PermissionCallback, because it is cast without
     * a check. Otherwise the method shows a non-cancelable dialog that lists each denied
     * permission.
     */
    public final void showDeniedDialog(List<String> permissions) {
        if (showDialog) {
            final Activity activity = activityOf(host);
            if (activity == null) {
                return;
            }

            // Parallel lists: entry i of each list belongs to the same permission, and
            // PermissionListAdapter relies on this.
            ArrayList<String> permissionsList = new ArrayList<>();
            ArrayList<CharSequence> descriptionsList = new ArrayList<>();

            for (String permission : permissions) {
                PackageManager packageManager = ContextUtils.getPackageManager(activity);

                String label;
                Context context = BaseApplication.getInstance();
                // Special-access and pseudo permissions get their labels from app strings.
                // Notifications do so only below API 33, and the exact-alarm and accessibility
                // permissions only where RomDetector.isAndroid12OrLater() holds.
                if (permission.equals("com.lorsaza.gphone.permission.PICTURE_IN_PICTURE")) {
                    label = context.getString(R.string.bl_picture_in_picture);
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
                        && permission.equals("android.permission.POST_NOTIFICATIONS")) {
                    label = context.getString(R.string.bl_show_notifications);
                } else if (permission.equals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE)) {
                    label = context.getString(R.string.bl_manage_notification_access);
                } else if (permission.equals(Manifest.permission.PACKAGE_USAGE_STATS)) {
                    label = context.getString(R.string.bl_package_usage_stats);
                } else if (RomDetector.isAndroid12OrLater()
                        && permission.equals("android.permission.SCHEDULE_EXACT_ALARM")) {
                    label = context.getString(R.string.bl_set_exact_alarm);
                } else if (RomDetector.isAndroid12OrLater()
                        && permission.equals("android.permission.BIND_ACCESSIBILITY_SERVICE")) {
                    label = context.getString(R.string.bl_app_category_accessibility);
                } else {
                    // Storage management borrows the write-storage permission's system label.
                    // Other names use the system label with its first letter upper-cased; if the
                    // lookup fails or the label is empty, the looked-up permission name itself is
                    // shown.
                    String label2 = permission.equals("android.permission.MANAGE_EXTERNAL_STORAGE")
                            ? Manifest.permission.WRITE_EXTERNAL_STORAGE
                            : permission;

                    // Optimize string, e.g. "read your contacts" to capital "Read your contacts"
                    label = label2;
                    try {
                        String label1 = packageManager.getPermissionInfo(label2, 0).
                                loadLabel(packageManager).toString();
                        label = String.format("%s%s",
                                label1.substring(0, 1).toUpperCase(AppLocale.getCurrentLocale()),
                                label1.substring(1));
                    } catch (Exception ignore) {
                        // ignore
                    }
                }

                permissionsList.add(label);
                // Descriptions are keyed by the original permission name, not the borrowed one.
                descriptionsList.add(this.descriptions == null ? null : this.descriptions.get(permission));
            }

            View contentView = LayoutInflater.from(activity).inflate(
                    R.layout.gab__permission_not_granted_dlg_content, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The only button is labeled with the system cancel string and goes to
            // ItemClickListener with this helper and the permission list. setCancelable(false)
            // stops back presses and outside touches from dismissing the dialog.
            builder.setPositiveButton(android.R.string.cancel, new ItemClickListener(this, permissions));
            builder.setCancelable(false);
            builder.setView(contentView);
            AlertDialog dlg = builder.create();
            ((TextView) ViewFinder.requireViewById(contentView, R.id.text)).setText(
                    R.string.bab_app_permissions_not_grant);
            ListView list = (ListView) ViewFinder.requireViewById(contentView, R.id.list);
            list.setAdapter(new PermissionListAdapter(activity, permissionsList, descriptionsList));
            // Row clicks go to PermissionClickListener, which also receives the dialog.
            list.setOnItemClickListener(new PermissionClickListener(this, permissions, dlg));
            dlg.show();
            // The window is resized after show(), once it exists with its content, so that it
            // spans the screen width.
            Window window = dlg.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setAttributes(window.getAttributes());
            }
        } else {
            ((PermissionCallback)host).onDenied(permissions);
        }
    }

    /**
     * Opens the settings screen named by legacyAction for this app's package, starting it through
     * this.host so the result comes back under requestCode. The Context parameter, also named
     * host, supplies the package name and the error title.
     */
    public final boolean openSpecialAccessSettings(Context host, String legacyAction) {
        boolean result;
        try {
            Intent intent = new Intent(legacyAction, Uri.parse("package:" + host.getPackageName()));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            Object caller = this.host;
            int code = requestCode;
            try {
                if (caller instanceof Activity) {
                    ((Activity) caller).startActivityForResult(intent, code);
                } else if (caller instanceof Fragment) {
                    ((Fragment) caller).startActivityForResult(intent, code, null);
                } else if (caller instanceof android.app.Fragment) {
                    ((android.app.Fragment) caller).startActivityForResult(intent, code);
                }
            } catch (Exception e) {
                Activity activity = activityOf(caller);
                if (activity != null) {
                    AlertDialogFragment2.show(activity, null, activity.getString(R.string.bl_no_app_found));
                }
            }
            // true is returned once the intent has been built, whether or not starting it
            // succeeded and whether or not the host type matched a branch.
            result = true;
        } catch (Exception e) {
            // Failures outside the start, such as a null context, show an error dialog and return
            // false.
            Activity activity = activityOf(this.host);
            if (activity != null) {
                AlertDialogFragment2.show(activity,
                        host.getString(R.string.bl_error),
                        activity.getString(R.string.bl_no_app_found));
            }
            result = false;
        }
        return result;
    }

    /**
     * Evaluated once, when the class loads.
     */
    public static final boolean newPermissionApi = RomDetector.isAndroid12OrLater();

    /**
     * Builds the rows of the denied dialog from the parallel label and description lists, which
     * must have the same size.
     */
    public static final class PermissionListAdapter extends BaseAdapter {
        public final ArrayList<String> labels;
        public final ArrayList<CharSequence> descriptions;
        public final LayoutInflater inflater;

        public PermissionListAdapter(
                Activity activity, ArrayList<String> permissionsList,
                ArrayList<CharSequence> descriptionsList) {
            this.inflater = LayoutInflater.from(activity);
            this.labels = permissionsList;
            this.descriptions = descriptionsList;
        }

        @Override
        public final int getCount() {
            return labels.size();
        }

        @Override
        public final Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return (long)position;
        }

        /**
         * Rows are recycled through convertView, so each child's text and visibility is set on
         * every call to avoid showing a previous row's state. A null or empty description is GONE
         * and takes no space. The switch is INVISIBLE, keeping its space, and always unchecked,
         * while the enable button is always visible.
         */
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View convertView2 = convertView;
            if (convertView2 == null) {
                convertView2 =
                        inflater.inflate(R.layout.gab__permission_list_item, parent, false);
            }
            TextView view1 = (TextView) ViewFinder.requireViewById(convertView2, R.id.text1);
            TextView view2 = (TextView) ViewFinder.requireViewById(convertView2, R.id.desc);
            SwitchCompat view3 = (SwitchCompat) ViewFinder.requireViewById(convertView2, R.id.onoff);
            Button view4 = (Button) ViewFinder.requireViewById(convertView2, R.id.enable);

            view1.setText(labels.get(position));
            CharSequence description =  descriptions.get(position);
            if (TextUtils.isEmpty(description)) {
                view2.setVisibility(View.GONE);
            } else {
                view2.setText(descriptions.get(position));
                view2.setVisibility(View.VISIBLE);
            }
            view3.setChecked(false);
            view3.setVisibility(View.INVISIBLE);
            view4.setVisibility(View.VISIBLE);

            return convertView2;
        }
    }

}
