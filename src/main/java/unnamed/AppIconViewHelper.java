/*
 * Builds and binds the rows of an app list, and handles taps and long-press menus on them.
 * createItemView inflates a row and makes this object its click and context-menu listener.
 * bindItemView then stores a ViewHolder in the row's tag and fills in the label, icon and SDK
 * badges from a PackageEntry, striking the label through when a permission filter is not met.
 * onClick and onCreateContextMenu read the entry back from that tag, so a row does nothing until
 * it has been bound. Icons come either from the icon worker's cache or from a coroutine job that
 * is tracked in the ImageView's tags.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.AppOpsManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.lorsaza.gphone.aSpotCat.AppPmsDetailsWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.widget.util.blAppIconWorker;

import java.lang.ref.WeakReference;

public final class AppIconViewHelper implements View.OnCreateContextMenuListener, View.OnClickListener {
    public final LayoutInflater inflater;
    public final MenuInflater menuInflater;
    public final Activity activity;
    /**
     * Label color for marked entries; notLaunchableTextColor is used for every other entry.
     */
    public final ColorStateList permissionTextColor;
    public final ColorStateList notLaunchableTextColor;

    /**
     * Row views are cached in the row's tag by bindItemView. item is the entry bound last, and the
     * click and menu handlers read it back from there.
     */
    public static final class ViewHolder {
        public TextView label;
        public ImageView icon;
        public ImageView deco23Icon;
        public TextView decoText;
        public PackageEntry item;
    }

    /**
     * Runs parallel to sdkVersionNames, index by index: a target of 23 shows "6" and a target of
     * 26 shows "8". Both arrays have 17 entries and must stay the same length.
     */
    public static final int sdkLevels[] = { 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
    public static final String sdkVersionNames[] = { "4", "4", "4", "4", "4", "5", "5", "6", "7", "7", "8", "8", "9", "10", "11", "12", "12" };

    public AppIconViewHelper(Activity wnd){
        activity = wnd;
        inflater = LayoutInflater.from(wnd);
        menuInflater = activity.getMenuInflater();
        // The menu inflater and both color lists are fetched once from the activity and reused for
        // every row.
        final Resources res = activity.getResources();
        permissionTextColor = res.getColorStateList(R.color.permission_text);
        notLaunchableTextColor = res.getColorStateList(R.color.not_launchable_text);
    }

    /**
     * Create item view. It is added to the parent only when attach is true.
     */
    public final View createItemView(ViewGroup parent, boolean attach){
        // Inflated against parent so it gets layout params, but not attached; when attach is false
        // the caller must add the view itself.
        final View view = inflater.inflate(R.layout.app_icon, parent, false);
        // Listeners are set now, but both handlers return early until bindItemView has put a
        // ViewHolder in the tag.
        view.setOnClickListener(this);
        view.setOnCreateContextMenuListener(this);
        if (attach) {
            parent.addView(view);
        }
        return view;
    }

    /**
     * Update item view with new data.
     */
    public final void bindItemView(PackageEntry item, View view, DefaultIconWorker iconWorker,
                             PackageManager pm, PermissionDetails permissions){
        // A null item leaves the view unchanged, including its old contents and visibility.
        if (item == null)
            return;

        // The holder is created on the first bind and reused after that, so the view lookups run
        // only once per row view.
        ViewHolder holder = (ViewHolder)view.getTag();
        if (holder == null){
            view.setTag(holder = new ViewHolder());
            holder.label = (TextView)ViewFinder.findViewById(view, R.id.name);
            holder.icon = (ImageView)ViewFinder.findViewById(view, R.id.icon);
            holder.deco23Icon = (ImageView)ViewFinder.findViewById(view, R.id.icon_deco_23);
            holder.decoText = (TextView)ViewFinder.findViewById(view, R.id.icon_deco);
        }
        holder.item = item;
        view.setVisibility(View.VISIBLE);

        // The SPANNABLE buffer makes getText below return a Spannable that accepts the
        // strikethrough. Setting the text again on every bind drops any span left by a previous
        // item.
        holder.label.setText(item.getSortKey(), TextView.BufferType.SPANNABLE);
        // Without a PermissionDetails filter, every row counts as granted. With a filter, a row
        // counts as granted only if its package is in groupSet, is installed and passes the checks
        // below; every other path leaves it false.
        boolean hasPermission = true;
        if (permissions != null) {
            hasPermission = false;
            final String pkgName = item.packageName;
            if (!TextUtils.isEmpty(pkgName) && permissions.groupSet.contains(pkgName)) {
                final String permName = permissions.permissionName;
                if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(permName)) {
                    final Context context = MainApp.getInstance();
                    final PackageManager appPm = MainApp.getInstance().getPkgManager();
                    ApplicationInfo info = null;
                    try {
                        info = appPm.getApplicationInfo(pkgName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed: treated as not granted
                    }
                    if (info != null) {
                        // For targets of 23 and up, SYSTEM_ALERT_WINDOW and WRITE_SETTINGS count
                        // only for this app's own package. For example, another app targeting 30
                        // that holds WRITE_SETTINGS stays not granted even when checkPermission
                        // reports it as granted. Any other permission is decided by
                        // checkPermission.
                        if (info.targetSdkVersion >= 23) {
                            // overlay and settings-write permissions only count for this app itself
                            hasPermission = (pkgName.equals(context.getPackageName())
                                    || !"android.permission.SYSTEM_ALERT_WINDOW".equals(permName)
                                    && !"android.permission.WRITE_SETTINGS".equals(permName))
                                    && appPm.checkPermission(permName, pkgName) == PackageManager.PERMISSION_GRANTED;
                        } else if (AppOpsManagerCompat.permissionToOp(permName) != null) {
                            // For older targets, checkPermission alone decides, whether or not the
                            // permission maps to an app op.
                            hasPermission = appPm.checkPermission(permName, pkgName) == PackageManager.PERMISSION_GRANTED;
                        } else {
                            hasPermission = appPm.checkPermission(permName, pkgName) == PackageManager.PERMISSION_GRANTED;
                        }
                    }
                }
            }
        }
        if (!hasPermission) {
            final Spannable text = (Spannable)holder.label.getText();
            // The span covers the whole label, from 0 to its length, and the label is also
            // disabled.
            text.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.label.setEnabled(false);
        } else {
            holder.label.setEnabled(true);
        }
        // The color depends only on isMarked, not on the permission result.
        holder.label.setTextColor(item.isMarked ? permissionTextColor : notLaunchableTextColor);

        final String packageName = item.packageName;
        final ImageView iconView = holder.icon;
        Drawable drawable;
        try {
            // Cache reads hold the cache's lock; a cached value of the wrong type is treated as a
            // miss.
            synchronized (iconWorker.iconCache) {
                drawable = (Drawable)iconWorker.iconCache.get(packageName);
            }
        } catch (ClassCastException e) {
            drawable = null;
        }
        if (drawable != null) {
            // On a cache hit, any load job still tagged on this reused view is cancelled and its
            // tags are cleared, so the view no longer shows as loading before the cached icon is
            // set.
            final Object workerTag = iconView.getTag(R.id.bl_app_icon_worker);
            final ExceptionContinuation job = workerTag instanceof ExceptionContinuation ? (ExceptionContinuation)workerTag : null;
            if (job != null) {
                if (!job.isCancelled()) {
                    job.cancelInternal(null);
                }
                blAppIconWorker.setIconTags(iconView, null, null);
            }
            iconView.setImageDrawable(drawable);
        } else {
            final Object workerTag = iconView.getTag(R.id.bl_app_icon_worker);
            final ExceptionContinuation job = workerTag instanceof ExceptionContinuation ? (ExceptionContinuation)workerTag : null;
            boolean startNew;
            // On a miss, a live job for the same package is kept. For example, rebinding a row to
            // the same package during its load starts nothing new, while binding it to a different
            // package cancels the old job and starts another.
            if (job != null && !job.isCancelled()) {
                // keep a running load for the same package
                final Object pkgTag = iconView.getTag(R.id.bl_app_icon_worker_pkg_name);
                final String loadingPkg = pkgTag instanceof String ? (String)pkgTag : null;
                if (loadingPkg != null && PackageUtils.areEqual(packageName, loadingPkg)) {
                    startNew = false;
                } else {
                    job.cancelInternal(null);
                    startNew = true;
                }
            } else {
                startNew = true;
            }
            // Tags left by a cancelled job are cleared before the new load starts.
            if (startNew && job != null) {
                blAppIconWorker.setIconTags(iconView, null, null);
            }
            if (startNew) {
                // The placeholder is shown while the icon loads; a failure to set it is ignored.
                final Bitmap loadingBitmap = iconWorker.placeholderBitmap;
                if (loadingBitmap != null) {
                    try {
                        iconView.setImageBitmap(loadingBitmap);
                    } catch (Exception e) {
                        // placeholder is optional
                    }
                }
                // The task gets only a weak reference to the ImageView, so that reference does not
                // keep a discarded row alive.
                final WeakReference<ImageView> viewRef = new WeakReference<>(iconView);
                final ScopeWrapper scope = iconWorker.scope;
                final IconLoadTask task = new IconLoadTask(iconWorker, packageName, viewRef, pm, null);
                final ContextChain workerContext = iconWorker.workScope;
                // The job context is the scope's handle plus the worker's context.
                // CoroutineDispatchers.first is added only when the combined chain has no
                // SchedulerKey element and is not itself that dispatcher.
                final ContextChain combined = scope.getHandle().plus(workerContext);
                final TaskExecutor fallback = CoroutineDispatchers.first;
                final ContextChain jobContext = combined != fallback
                        && combined.get(ContextKeys.SchedulerKey.INSTANCE) == null ? combined.plus(fallback) : combined;
                final LaunchedJob newJob = new LaunchedJob(jobContext, task);
                // The job is started before the tags are set. If the view has already been
                // collected, the job still runs but is not tagged.
                newJob.startCoroutine(2, newJob, task);
                final ImageView target = viewRef.get();
                if (target != null) {
                    // The tags record the job and package name that later binds compare against.
                    blAppIconWorker.setIconTags(target, newJob, packageName);
                }
                // The job is tracked in the worker's jobs collection, and an IconQueueTask is
                // launched on the default context through the worker's scope.
                iconWorker.jobs.add(newJob);
                final ContextChain backgroundContext = DispatchersKt.defaultContext;
                final IconQueueTask queueTask = new IconQueueTask(iconWorker, null);
                BaseSettings.launch(iconWorker.scope, backgroundContext, queueTask, 2);
            }
        }

        // The shield badge marks targets below 23 (M).
        if (item.targetSdk < Build.VERSION_CODES.M){
            holder.deco23Icon.setImageResource(R.drawable.ic_shield_16x16);
            holder.deco23Icon.setVisibility(View.VISIBLE);
        } else {
            holder.deco23Icon.setVisibility(View.GONE);
        }

        String sdkName = null;
        // The version badge appears only when the target is at least 16 and below the running
        // device's SDK. For example, target 28 on an SDK 33 device shows "9", while a target equal
        // to the device SDK shows no badge.
        if (item.targetSdk < Build.VERSION.SDK_INT && item.targetSdk >= sdkLevels[0]){
            for (int i = 0; i < sdkLevels.length; ++i){
                if (item.targetSdk == sdkLevels[i]){
                    sdkName = sdkVersionNames[i];
                    break;
                }
            }
            // Targets above the table's last level, 32, are numbered by offset: 33 gives "13" and
            // 34 gives "14".
            if (sdkName == null)
                sdkName = Integer.toString((item.targetSdk - 33) + 13);
        }
        if (sdkName != null){
            holder.decoText.setText(sdkName);
            holder.decoText.setVisibility(View.VISIBLE);
        } else {
            holder.decoText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Returns with an empty menu when the row was never bound or holds no entry.
        if (v == null)
            return;
        final ViewHolder holder = (ViewHolder)v.getTag();
        if (holder == null) return;
        final PackageEntry entry = holder.item;
        if (entry == null) return;

        // The header uses the sort key, the same text the row label shows.
        menuInflater.inflate(R.menu.app_icon, menu);
        menu.setHeaderTitle(entry.getSortKey());

        final MenuItem uninstall = menu.findItem(R.id.menu_uninstall);
        // Uninstall and share are enabled only for isAvailable entries, and open only for isMarked
        // ones. Install, details and app info are always offered.
        if (entry.isAvailable) {
            uninstall.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    final Activity host = activity;
                    final boolean isActivity = host instanceof Activity;
                    boolean started;
                    if (isActivity || (Object)host instanceof Fragment) {
                        // Opens the system uninstall screen for the package. A negative request
                        // code means no result comes back to onActivityResult.
                        final Intent uninstallIntent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
                        uninstallIntent.setData(Uri.fromParts("package", entry.packageName, null));
                        try {
                            if (host instanceof Activity) {
                                host.startActivityForResult(uninstallIntent, -1);
                            } else {
                                ((Fragment)(Object)host).startActivityForResult(uninstallIntent, -1, null);
                            }
                            started = true;
                        } catch (Throwable e) {
                            DebugLog.error("", e);
                            started = false;
                        }
                    } else {
                        started = false;
                    }
                    if (!started) {
                        showErrorDialog(R.string.bl_no_app_found);
                        return false;
                    }
                    return true;
                }
            });
        } else {
            uninstall.setEnabled(false);
        }

        final String pkgName = entry.packageName;
        final MenuItem install = menu.findItem(R.id.menu_install);
        install.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the package's store listing through the market scheme. If no app can
                // handle it, an error dialog is shown and the click returns false.
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
                try {
                    activity.startActivity(marketIntent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    showErrorDialog(R.string.no_market_app);
                    return false;
                }
            }
        });

        final MenuItem open = menu.findItem(R.id.menu_open);
        if (entry.isMarked) {
            open.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    launchApp(entry);
                    return true;
                }
            });
        } else {
            open.setEnabled(false);
        }

        final MenuItem details = menu.findItem(R.id.menu_details);
        // The details item carries an Intent instead of a listener, so the menu starts
        // AppPmsDetailsWnd itself. NEW_TASK is added here but not on the tap path in onClick.
        final Intent intent = new Intent(activity, AppPmsDetailsWnd.class);
        intent.putExtra(AppPmsDetailsWnd.EXTRA_PACKAGE_NAME, pkgName);
        intent.putExtra(AppPmsDetailsWnd.EXTRA_APP_LABEL, entry.label);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        details.setIntent(intent);

        final MenuItem share = menu.findItem(R.id.menu_share);
        if (entry.isAvailable) {
            share.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try{
                        Intent msg=new Intent(Intent.ACTION_SEND);
                        // The share text and subject use the sort key and the package's store
                        // page, and a chooser lets the user pick the target app.
                        msg.putExtra(Intent.EXTRA_TEXT, "I found an interesting app, " + entry.getSortKey() +
                                ".\nYou can download it at https://play.google.com/store/apps/details?id=" +
                                entry.packageName + "\n");
                        msg.putExtra(Intent.EXTRA_SUBJECT, "Check this interesting app: " + entry.getSortKey());
                        msg.setType("text/plain");
                        activity.startActivity(Intent.createChooser(msg, "Share this app"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        showErrorDialog(R.string.failed_to_launch_email);
                    }
                    return true;
                }
            });
        } else {
            share.setEnabled(false);
        }

        final MenuItem appInfo = menu.findItem(R.id.menu_app_info);
        appInfo.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                AppPmsDetailsWnd.openAppDetails(activity, entry.packageName);
                return true;
            }
        });
    }

    @Override
    public final void onClick(View v) {
        if (v == null) return;
        final ViewHolder holder = (ViewHolder)v.getTag();
        if (holder == null) return;
        final PackageEntry entry = holder.item;
        if (entry == null) return;
        // tap_action in the default preferences is stored as a string. "0", which is also the
        // default, opens the details window; "1" launches the app; "2" opens this row's context
        // menu; any other number does nothing.
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        final String action = pref.getString("tap_action", "0");
        switch (Integer.parseInt(action)){
            case 0:{
                final Intent intent = new Intent(activity, AppPmsDetailsWnd.class);
                intent.putExtra(AppPmsDetailsWnd.EXTRA_PACKAGE_NAME, entry.packageName);
                intent.putExtra(AppPmsDetailsWnd.EXTRA_APP_LABEL, entry.label);
                activity.startActivity(intent);
            }break;
            case 1:{
                launchApp(entry);
            }break;
            case 2:{
                activity.openContextMenu(v);
            }break;
            default:
                break;
        }
    }

    public final void launchApp(PackageEntry item){
        try {
            // A null launch intent, meaning the package has no launcher activity, falls through to
            // the long toast, as does any exception while starting.
            final Intent launchIntent = MainApp.getInstance().getPkgManager().getLaunchIntentForPackage(item.packageName);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
                return;
            }
        } catch (Exception e) {
            // falls through to the toast below
        }
        BaseSettings.showToast(activity, R.string.no_launchable_activity, Toast.LENGTH_LONG);
    }

    /**
     * id is a string resource id, such as R.string.no_market_app, and is passed to builder.setMessage.
     */
    public final void showErrorDialog(int id){
        // The dialog uses the app name as its title and has a single OK button that only dismisses
        // it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(MainApp.getInstance().getAppName());
        builder.setMessage(id);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.show();
    }
}
