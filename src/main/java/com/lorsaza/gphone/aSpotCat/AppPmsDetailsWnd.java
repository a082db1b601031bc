/*
 * Shows the permissions requested by one installed package as an expandable list grouped by
 * permission group, with a sticky header naming the group at the top of the list. onCreate takes
 * the package name and label from the launching intent or from saved state, builds an empty
 * PermissionIndex and registers a receiver for a package-changed broadcast. Each resume calls
 * loadPermissions, which runs a coroutine that fills the index and then creates a
 * PermissionAdapter over it. A null adapter means a load is still needed: the guard in
 * loadPermissions relies on it, and the refresh menu item clears it to force a reload.
 */
package com.lorsaza.gphone.aSpotCat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.AppOpsManagerCompat;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import unnamed.AppAnalytics;
import unnamed.AdContainerController;
import unnamed.BannerAds;
import unnamed.BaseSettings;
import unnamed.BookmarkManager;
import unnamed.DispatcherHolder;
import unnamed.GroupHeaderViews;
import unnamed.InvalidateMenuAction;
import unnamed.LoadPermissionsCoroutine;
import unnamed.PackageEntry;
import unnamed.PermissionDetails;
import unnamed.PermissionGroup;
import unnamed.PermissionIndex;
import unnamed.ReceiverRegistry;
import unnamed.SessionManager;
import unnamed.StickyHeaderListView;
import unnamed.ViewFinder;

/**
 * Implements the header listener so the sticky list view can report back here: onHeaderAlpha
 * receives how far the header is pushed, and onHeaderGroupChanged receives which group is at the
 * top.
 */
public final class AppPmsDetailsWnd extends MyBaseExpandableListWnd
        implements StickyHeaderListView.HeaderListener {
    /**
     * Each key is the class name plus a short suffix. The first two are read from the launching
     * intent; in the shown code, all four are written to saved instance state.
     */
    public static final String EXTRA_APP_LABEL = AppPmsDetailsWnd.class.getName() + ".an";
    public static final String EXTRA_PACKAGE_NAME = AppPmsDetailsWnd.class.getName() + ".apn";
    public static final String EXTRA_EXPAND_ALL = AppPmsDetailsWnd.class.getName() + ".ea";
    public static final String EXTRA_INITIALIZED = AppPmsDetailsWnd.class.getName() + ".sac";
    /**
     * Created in onCreate using the ignore-system-app preference, filled by
     * LoadPermissionsCoroutine, then read by the adapter.
     */
    public PermissionIndex model;
    /**
     * Null until a load finishes; loadPermissions does nothing while it is non-null.
     */
    public PermissionAdapter adapter;
    /**
     * Becomes true after the first successful load and is kept in saved state, so the one-group
     * menu refresh in loadPermissions runs only on the first load.
     */
    public boolean initialized;
    public String packageName;
    public String appLabel;
    public PackageEntry appInfo;
    public GroupHeaderViews groupRenderer;
    /**
     * When true, the menu item offers "expand all" and the next tap expands every group; each tap
     * flips it.
     */
    public boolean expandAll;
    public AppPmsChangedReceiver pkgChangedReceiver;

    public AppPmsDetailsWnd() {
    }

    @Override
    public BannerAds CreateAdManager() {
        return new AdContainerController();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_pms_details_wnd);
        SetSupportActionBar(R.id.toolbar_top);
        final StickyHeaderListView listView = (StickyHeaderListView) getListView();
        listView.setEmptyView(getView(R.id.empty));
        listView.listener = this;
        // Saved state takes priority over the intent because onSaveInstanceState stores the same
        // package name and label keys.
        Bundle extras = getIntent().getExtras();
        if (savedInstanceState != null) {
            extras = savedInstanceState;
        }
        if (extras != null) {
            packageName = extras.getString(EXTRA_PACKAGE_NAME);
            appLabel = extras.getString(EXTRA_APP_LABEL);
        }
        // Without both values there is nothing to show. Returning early leaves pkgChangedReceiver
        // null, which is why onDestroy checks it before unregistering.
        if (packageName == null || appLabel == null) {
            finish();
            return;
        }
        groupRenderer = new GroupHeaderViews(this);
        expandAll = true;
        initialized = false;
        if (savedInstanceState != null) {
            // Defaults to true, the same value as a fresh start.
            expandAll = savedInstanceState.getBoolean(EXTRA_EXPAND_ALL, true);
            initialized = savedInstanceState.getBoolean(EXTRA_INITIALIZED, initialized);
        }
        model = new PermissionIndex(PrefWnd.isIgnoreSystemApp(this));

        // register package changed receiver
        pkgChangedReceiver = new AppPmsChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
        ReceiverRegistry.register(this, pkgChangedReceiver, filter);

        AppAnalytics.trackScreen(this, "/AppPmsDetails");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.app_pms_details_wnd, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // This is null when onCreate finished early because the package name or label was missing.
        if (pkgChangedReceiver != null) {
            ReceiverRegistry.unregister(this, pkgChangedReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();
        // This runs on every resume, but only the first resume, or the first after a refresh,
        // actually loads, because loadPermissions returns once an adapter exists. Ads are shown
        // only on the first call.
        loadPermissions();
        if (GetResumeFragmentsCalledCount() == 1) {
            ShowAds("/Ad/AppPmsDetails");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores everything onCreate needs to rebuild this screen without the original intent.
        outState.putBoolean(EXTRA_INITIALIZED, initialized);
        outState.putBoolean(EXTRA_EXPAND_ALL, expandAll);
        outState.putString(EXTRA_PACKAGE_NAME, packageName);
        outState.putString(EXTRA_APP_LABEL, appLabel);
    }

    public void loadPermissions() {
        // Skips the load while the window is not visible, and when permissions are already loaded.
        if (!IsVisible() || adapter != null) {
            return;
        }
        LoadPermissionsCoroutine loadPermissionsCoroutine = new LoadPermissionsCoroutine(
                model, packageName, pkgInfo -> {
            // The callback gets the package entry once the model has been filled. A null entry
            // means the package could not be loaded, so the window closes.
            appInfo = (PackageEntry) pkgInfo;
            if (appInfo == null) {
                finish();
                return null;
            }
            final ActionBar supportActionBar = getSupportActionBar();
            // The adapter must be built after the model is filled, because its constructor takes a
            // fixed snapshot of the group names.
            adapter = new PermissionAdapter(AppPmsDetailsWnd.this, model);
            AppPmsDetailsWnd.this.setListAdapter(adapter);
            if (supportActionBar != null) {
                supportActionBar.setTitle(appInfo.getSortKey());
                final Set<String> permissions = model.permissions.keySet();
                final int permissionSize = permissions.size();
                // A model whose only key is ".null" counts as zero permissions; any other set
                // shows its size. For example, one ".null" key gives a count of 0, while five keys
                // give 5.
                int count = permissionSize == 1 && permissions.contains(".null") ? 0 : permissionSize;
                supportActionBar.setSubtitle(getString(R.string.num_of_permissions, count));
            }
            getListView().requestFocus();
            if (!initialized) {
                initialized = true;
                // On the first load only, a list with exactly one group posts a menu invalidation
                // so the options menu is prepared again.
                if (adapter.getGroupCount() == 1) {
                    Post(new InvalidateMenuAction(AppPmsDetailsWnd.this));
                }
            }
            return null;
        }, null);
        // The app-wide main scope of the coroutine mirror stands for the lifecycle scope.
        BaseSettings.launch(DispatcherHolder.INSTANCE,
                null, loadPermissionsCoroutine, 3);
    }

    /**
     * Adapts PermissionIndex to the expandable list. Group positions index a sorted name array,
     * and child positions index per-group sorted arrays that are cached on first use. It also owns
     * the sticky header view and scrolls to that group when the header is clicked.
     */
    public static final class PermissionAdapter extends BaseExpandableListAdapter
            implements View.OnClickListener {
        public final AppPmsDetailsWnd owner;
        public final StickyHeaderListView listView;
        public final LayoutInflater inflater;
        public final PermissionIndex data;
        /**
         * Fixed for the adapter's lifetime, so group positions and ids stay stable. A refresh
         * builds a new adapter instead of changing this array.
         */
        public final String[] groupNames;
        /**
         * Filled lazily by getSortedChildren, with one entry per group name.
         */
        public final HashMap<String, String[]> childCache;
        public View headerView;
        public TextView headerLabel;
        public View indicatorView;

        public PermissionAdapter(AppPmsDetailsWnd owner, PermissionIndex data) {
            this.owner = owner;
            this.data = data;
            inflater = LayoutInflater.from(owner);
            final Set<String> groupNameSet = data.groups.keySet();
            this.groupNames = groupNameSet.toArray(new String[0]);
            // Orders groups by display label, ignoring case, not by key; for example, "Camera"
            // comes before "contacts".
            Arrays.sort(groupNames, (a, b) -> {
                PermissionGroup groupA = PermissionAdapter.this.data.getGroup(a);
                PermissionGroup groupB = PermissionAdapter.this.data.getGroup(b);
                return groupA.label.compareToIgnoreCase(groupB.label);
            });
            childCache = new HashMap<>(this.groupNames.length);
            listView = (StickyHeaderListView) owner.getListView();
            // Inflated against the list for layout parameters but not attached to it; the list
            // receives it through setHeaderView.
            headerView = inflater.inflate(R.layout.pms_group_sticky_header, listView, false);
            headerView.setOnClickListener(this);
            final TextView label = (TextView) ViewFinder.requireViewById(headerView, R.id.label);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            // Hides the option panel, description and name, so the sticky header shows only the
            // group label and the indicator.
            ViewFinder.requireViewById(headerView, R.id.opt_panel).setVisibility(View.GONE);
            ViewFinder.requireViewById(headerView, R.id.desc).setVisibility(View.GONE);
            ViewFinder.requireViewById(headerView, R.id.name).setVisibility(View.GONE);
            headerLabel = (TextView) ViewFinder.requireViewById(headerView, R.id.label);
            indicatorView = ViewFinder.requireViewById(headerView, R.id.indicator);
            indicatorView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            listView.setHeaderView(headerView);
        }

        @Override
        public boolean isChildSelectable(final int groupPosition, final int childPosition) {
            // Rows are never selected; the only interaction is the bookmark checkbox.
            return false;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions. They are stable only because groupNames and the cached
            // child arrays never change while this adapter lives.
            return true;
        }

        @Override
        public Object getChild(final int groupPosition, final int childPosition) {
            final String groupName = groupNames[groupPosition];
            return getSortedChildren(groupName)[childPosition];
        }

        @Override
        public long getChildId(final int groupPosition, final int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 final boolean isLastChild, View convertView, final ViewGroup parent) {
            final ChildViewHolder viewHolder;
            // Inflates a row and its holder only when there is no recycled view; otherwise the
            // holder is taken from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pms_row, parent, false);
                viewHolder = new ChildViewHolder();
                convertView.setTag(viewHolder);
                viewHolder.labelView = (TextView) ViewFinder.requireViewById(convertView, R.id.label);
                // Starting with a SPANNABLE buffer matches the cast to Spannable that is made
                // later when a strike-through is added.
                viewHolder.labelView.setText("", TextView.BufferType.SPANNABLE);
                viewHolder.descView = (TextView) ViewFinder.requireViewById(convertView, R.id.desc);
                viewHolder.nameView = (TextView) ViewFinder.requireViewById(convertView, R.id.name);
                viewHolder.protectDescView = (TextView) ViewFinder.requireViewById(convertView, R.id.protect_desc);
                viewHolder.favoriteBox = (CheckBox) ViewFinder.requireViewById(convertView, R.id.favorite);
                viewHolder.protectLevelIcon = (ImageView) ViewFinder.requireViewById(convertView, R.id.protect_level);
            } else {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            final String permissionName = (String) getChild(groupPosition, childPosition);
            final PermissionDetails permission = data.getPermission(permissionName);
            boolean granted = false;
            if (permission == null) {
                viewHolder.labelView.setText(null);
            } else {
                // The label is set again as SPANNABLE, so each bind replaces any strike-through
                // span left on a recycled row.
                viewHolder.labelView.setText(permission.getDisplayLabel(), TextView.BufferType.SPANNABLE);
                final String packageName = owner.packageName;
                // Grant state is checked only when the permission's groupSet contains this package
                // name; otherwise granted stays false and the label is struck through.
                if (!TextUtils.isEmpty(packageName) && permission.groupSet.contains(packageName)) {
                    final String pn = permission.permissionName;
                    if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(pn)) {
                        Context context = MainApp.getInstance();
                        PackageManager pkgMgr = MainApp.getInstance().getPkgManager();
                        ApplicationInfo info = null;
                        try {
                            // A package that is not found leaves info null, so the permission
                            // shows as not granted.
                            info = pkgMgr.getApplicationInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            // package not installed
                        }
                        if (info != null) {
                            // For targets of API 23 and above, SYSTEM_ALERT_WINDOW and
                            // WRITE_SETTINGS show as not granted unless the package is this app
                            // itself. For example, another app's WRITE_SETTINGS is struck through
                            // even if checkPermission would grant it. Every other case uses the
                            // package manager's checkPermission result.
                            if (info.targetSdkVersion >= 23) {
                                // these two are special permissions and not granted through checkPermission
                                granted = (packageName.equals(context.getPackageName())
                                        || !"android.permission.SYSTEM_ALERT_WINDOW".equals(pn)
                                        && !"android.permission.WRITE_SETTINGS".equals(pn))
                                        && pkgMgr.checkPermission(pn, packageName) == PackageManager.PERMISSION_GRANTED;
                            } else if (AppOpsManagerCompat.permissionToOp(pn) != null) {
                                granted = pkgMgr.checkPermission(pn, packageName) == PackageManager.PERMISSION_GRANTED;
                            } else {
                                granted = pkgMgr.checkPermission(pn, packageName) == PackageManager.PERMISSION_GRANTED;
                            }
                        }
                    }
                }
                // A permission that is not granted gets a strike-through over its whole label, and
                // the label is disabled.
                if (!granted) {
                    final Spannable text = (Spannable) viewHolder.labelView.getText();
                    final StrikethroughSpan span = new StrikethroughSpan();
                    text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.labelView.setEnabled(false);
                } else {
                    viewHolder.labelView.setEnabled(true);
                }
            }
            // Maps protection levels 0 to 3 to their icons. Other levels, and rows without
            // details, keep the unknown icon.
            int icon = R.drawable.protect_unknown;
            if (permission != null) {
                switch (permission.protectionLevel) {
                    case 1:
                        icon = R.drawable.protect_danger;
                        break;
                    case 0:
                        icon = R.drawable.protect_normal;
                        break;
                    case 2:
                        icon = R.drawable.protect_signature;
                        break;
                    case 3:
                        icon = R.drawable.protect_system;
                        break;
                }
            }
            viewHolder.protectLevelIcon.setImageResource(icon);
            viewHolder.descView.setText(permission == null ? null : permission.description);
            viewHolder.nameView.setText(permission == null ? null : permission.permissionName);
            viewHolder.protectDescView.setText(permission == null ? null : permission.getProtectionLabel());
            // The listener is removed before setChecked, so binding a recycled row does not add or
            // remove a bookmark. The tag gives the shared listener the permission name.
            viewHolder.favoriteBox.setOnCheckedChangeListener(null);
            viewHolder.favoriteBox.setTag(permissionName);
            viewHolder.favoriteBox.setChecked(BookmarkManager.bookmarks.contains(permissionName));
            viewHolder.favoriteBox.setOnCheckedChangeListener(checkChangeListener);
            return convertView;
        }

        /**
         * One listener is shared by all rows. It finds which permission to bookmark or unbookmark
         * from the checkbox tag.
         */
        public final CompoundButton.OnCheckedChangeListener checkChangeListener
                = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton button, boolean isChecked) {
                final String permission = (String) button.getTag();
                if (isChecked) {
                    BookmarkManager.addBookmark(owner, permission);
                } else {
                    BookmarkManager.removeBookmark(owner, permission);
                }
            }
        };

        @Override
        public int getChildrenCount(final int groupPosition) {
            final String groupName = groupNames[groupPosition];
            // A group named ".null" reports no children.
            if (data.getGroup(groupName).name.equals(".null")) {
                return 0;
            }
            return getSortedChildren(groupName).length;
        }

        @Override
        public Object getGroup(final int position) {
            // Returns an empty string for an out-of-range position instead of throwing.
            if (position >= 0 && position < groupNames.length) {
                return groupNames[position];
            }
            return "";
        }

        @Override
        public int getGroupCount() {
            // A list whose only group is ".null" reports zero groups, so the empty view is shown.
            if (groupNames.length == 1
                    && data.getGroup(groupNames[0]).name.equals(".null")) {
                return 0;
            }
            return groupNames.length;
        }

        @Override
        public long getGroupId(final int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 final View convertView, final ViewGroup parent) {
            final String groupName = (String) getGroup(groupPosition);
            final PermissionGroup groupObj = data.getGroup(groupName);
            if (groupObj == null) {
                // When the name has no group object, a message naming the group and package is
                // passed to SessionManager.init, and the null group is still handed to the
                // renderer.
                SessionManager.init(owner,
                        "no PermissionGroupObj for " + (groupName == null ? "null" : groupName)
                                + ", " + owner.packageName);
            }
            return owner.groupRenderer.getGroupHeaderView(groupObj, isExpanded, convertView, parent,
                    false);
        }

        @Override
        public void onClick(View v) {
            // The tag holds the group position that onHeaderGroupChanged stored, so a header click
            // scrolls to the group currently shown in the header.
            final Integer groupPosition = (Integer) v.getTag();
            listView.scrollToGroup(groupPosition);
        }

        public static final class ChildViewHolder {
            public TextView labelView;
            public TextView descView;
            public TextView nameView;
            public TextView protectDescView;
            public CheckBox favoriteBox;
            public ImageView protectLevelIcon;
        }

        /**
         * Returns the cached array when present. Otherwise it sorts the group's uniqueSet by
         * PermissionDetails.compareTo and caches the result, so later getChild and
         * getChildrenCount calls do not sort again.
         */
        public String[] getSortedChildren(final String groupName) {
            String[] children = childCache.get(groupName);
            if (children != null) {
                return children;
            }
            final PermissionGroup group = data.groups.get(groupName);
            final Set<String> childrenSet = group == null ? null : group.uniqueSet;
            children = childrenSet.toArray(new String[0]);
            Arrays.sort(children, (a, b) -> {
                final PermissionDetails aPermission = PermissionAdapter.this.data.getPermission(a);
                final PermissionDetails bPermission = PermissionAdapter.this.data.getPermission(b);
                return aPermission.compareTo(bPermission);
            });
            childCache.put(groupName, children);
            return children;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_expand_all) {
            // Applies the current expandAll value, flips it, and then invalidates the menu. For
            // example, starting from true, a tap expands every group, and the menu then offers
            // "collapse all".
            groupRenderer.setAllExpanded(expandAll);
            expandAll = !expandAll;
            supportInvalidateOptionsMenu();
            return true;
        }
        if (itemId == R.id.menu_app_info) {
            if (appInfo != null) {
                openAppDetails(this, appInfo.packageName);
            }
            return true;
        }
        if (itemId == R.id.menu_refresh) {
            // Clearing the app data and setting the adapter to null lets the guard in
            // loadPermissions pass, so the list is rebuilt from a fresh load.
            MainApp.getInstance().appData.reset();
            adapter = null;
            setListAdapter(null);
            loadPermissions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_expand_all);
        if (item != null) {
            item.setTitle(expandAll ? R.string.expand_all : R.string.collapse_all);
            item.setIcon(expandAll ? R.drawable.ic_action_expand_all
                    : R.drawable.ic_action_collapse_all);
        }
        return true;
    }

    /**
     * Opens the system app-details screen for the package. If that intent does not resolve, an
     * exception jumps to a fallback that targets the settings app's InstalledAppDetails activity
     * with a "pkg" extra. A failure in the fallback is swallowed, so the call simply has no
     * effect.
     */
    public static void openAppDetails(Activity activity, String packageName) {
        if (activity == null) {
            return;
        }
        PackageManager pkgMgr = MainApp.getInstance().getPkgManager();
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null));
            ActivityInfo resolveInfo = intent.resolveActivityInfo(pkgMgr, 0);
            if (resolveInfo == null) {
                throw new Exception();
            }
            activity.startActivity(intent);
        } catch (Throwable t) {
            try {
                // fall back to the legacy app details activity
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra("pkg", packageName);
                ActivityInfo resolveInfo = intent.resolveActivityInfo(pkgMgr, 0);
                if (resolveInfo == null) {
                    throw new Exception();
                }
                activity.startActivity(intent);
            } catch (Throwable ignored) {
                // all failed
            }
        }
    }

    @Override
    public void onHeaderAlpha(float alpha) {
        if (adapter != null) {
            // Rotates the indicator between 180 and 360 degrees: alpha 0 gives 180, alpha 0.5
            // gives 270, and alpha 1 gives 360.
            adapter.indicatorView.setRotation(180f + 180 * alpha);
        }
    }

    @Override
    public void onHeaderGroupChanged(int groupPosition) {
        if (adapter != null) {
            // Ignores positions outside the adapter's current groups.
            if (groupPosition < 0) {
                return;
            }
            if (groupPosition >= adapter.getGroupCount()) {
                return;
            }
            final String groupName = (String) adapter.getGroup(groupPosition);
            final PermissionGroup group = adapter.data.getGroup(groupName);
            // Shows the group label in upper case using the default locale, and stores the
            // position in the header tag for onClick.
            String label = group == null ? null
                    : group.getLabel().toUpperCase(Locale.getDefault());
            adapter.headerLabel.setText(label);
            adapter.headerView.setTag(groupPosition);
        }
    }
}
