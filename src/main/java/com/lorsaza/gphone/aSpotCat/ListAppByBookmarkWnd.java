/*
 * Shows bookmarked permissions as an expandable list, where each group is one permission and its
 * child rows lay out the packages holding it as a grid of icons, columnCount per row. Data comes
 * from the shared PermissionIndex in MainApp: ensureAdapter starts a load when the index is dirty,
 * and otherwise buildAdapter fills in missing PermissionDetails and creates a BookmarkListAdapter.
 * reload drops the adapter so ensureAdapter builds a new one, and it is triggered by the view
 * model's live data and the refresh menu; a receiver is also registered for package-change and
 * bookmark-change broadcasts. The sticky header callbacks, icon worker pause/resume and the
 * expand-all toggle act on the current adapter and skip work while it is null.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker;

import java.util.Arrays;
import java.util.Comparator;

import unnamed.AdContainerController;
import unnamed.AppAnalytics;
import unnamed.AppIconViewHelper;
import unnamed.BannerAds;
import unnamed.BookmarkManager;
import unnamed.BookmarkViewModel;
import unnamed.DefaultIconWorker;
import unnamed.InstanceHolder;
import unnamed.InterstitialAdManager;
import unnamed.PackageEntry;
import unnamed.PermissionDetails;
import unnamed.PermissionIndex;
import unnamed.ReceiverRegistry;
import unnamed.ResumeDelayer;
import unnamed.StickyHeaderListView;
import unnamed.ViewFinder;

public final class ListAppByBookmarkWnd extends MyBaseExpandableListWnd 
		implements Observer<InstanceHolder>,
		StickyHeaderListView.HeaderListener, InterstitialAdManager.Listener {
	/**
	 * Saved-state key for expandAll.
	 */
	public final static String KEY_EXPAND_ALL = ListAppByBookmarkWnd.class.getName() + ".ea";
	/**
	 * True means the next menu tap expands every group; it flips after each tap and is restored
	 * from saved state, defaulting to true.
	 */
	public boolean expandAll;
	/**
	 * Consumed and cleared in onResumeFragments, which then rebuilds an existing adapter.
	 */
	public boolean needsReload;
	/**
	 * Null until the index is loaded and the list fragment's view exists; reload sets it back to
	 * null.
	 */
	public BookmarkListAdapter adapter;
	public BookmarkPkgChangedReceiver packageChangeReceiver;
	/**
	 * Creates and binds the icon cells of child rows; it is created in onCreate before any adapter
	 * can use it.
	 */
	public AppIconViewHelper rowBinder;
	
	/**
	 * Cached view lookups for a group row, stored as the row's tag so a recycled row skips
	 * findViewById.
	 */
	public final static class GroupViewHolder {
		public TextView labelView, descView, nameView, protectDescView;
		public CheckBox favoriteBox;
		public ImageView protectLevelIcon;
	}
	
	/**
	 * Groups are bookmarked permission names, sorted by PermissionDetails.compareTo. Child rows
	 * are derived from the group, so getChild returns null.
	 */
	public final static class BookmarkListAdapter extends BaseExpandableListAdapter 
			implements View.OnClickListener {
		/**
		 * One listener shared by all favorite boxes; it reads the group index from each box's tag.
		 */
		public final BookmarkCheckListener checkListener = new BookmarkCheckListener(this);
		public final LayoutInflater inflater;
		public final ListAppByBookmarkWnd owner;
		public final PermissionIndex appCache;
		public final PackageManager packageManager;
		public final DefaultIconWorker iconWorker;
		public final StickyHeaderListView listView;

		/*headers*/
		public View headerView, headerIndicator;
		public TextView headerLabel;

		/**
		 * Icon cells per child row; buildAdapter replaces this default with
		 * PrefWnd.getGridColumnCount right after construction.
		 */
		public int columnCount = 4;
		/**
		 * Bookmarked permission names in sorted order; group positions index into this array, and
		 * removing a bookmark swaps in a one-shorter copy.
		 */
		public String[] groupPackages;
		
		/**
		 * Sorts the given array in place, inflates the sticky header, and starts the icon worker
		 * paused or resumed to match the activity's lifecycle state.
		 */
		public BookmarkListAdapter(ListAppByBookmarkWnd dad, String[] bookmarks) {
			owner = dad;
			groupPackages = bookmarks;
			appCache = MainApp.getInstance().appData;
			inflater = LayoutInflater.from(dad);
			// The comparator calls compareTo on getPermission results, so every name needs an
			// index entry first. buildAdapter adds any that are missing.
			Arrays.sort(groupPackages, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					PermissionDetails lhsInfo = appCache.getPermission(lhs);
					PermissionDetails rhsInfo = appCache.getPermission(rhs);
					return lhsInfo.compareTo(rhsInfo);
				}
			});
			listView = (StickyHeaderListView)dad.getListView();
			// The header reuses the group row layout but shows only the label and the expand
			// indicator.
			headerView = inflater.inflate(R.layout.pms_row_sticky_header, listView, false);
			headerView.setOnClickListener(this);
			TextView tv = (TextView)ViewFinder.findViewById(headerView, R.id.label);
			tv.setSingleLine();
			// Truncating at the start keeps the end of a long label visible on a single line.
			tv.setEllipsize(TextUtils.TruncateAt.START);
			ViewFinder.findViewById(headerView, R.id.desc).setVisibility(View.GONE);
			ViewFinder.findViewById(headerView, R.id.name).setVisibility(View.GONE);
			ViewFinder.findViewById(headerView, R.id.protect_desc).setVisibility(View.GONE);
			ViewFinder.findViewById(headerView, R.id.favorite).setVisibility(View.GONE);
			ViewFinder.findViewById(headerView, R.id.protect_level).setVisibility(View.GONE);
			headerLabel = (TextView)ViewFinder.findViewById(headerView, R.id.label);
			headerIndicator = ViewFinder.findViewById(headerView, R.id.indicator);
			headerIndicator.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			listView.setHeaderView(headerView);
			packageManager = MainApp.getInstance().getPkgManager();
			iconWorker = new DefaultIconWorker(dad);
			// Matches the worker to the activity state at creation; onPause and onResumeFragments
			// keep it in step afterwards.
			if (dad.GetCurrentLifecycleState().isAtLeast(Lifecycle.State.RESUMED)) {
				iconWorker.resume();
			} else {
				iconWorker.pause();
			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// Child row N shows packages N*columnCount up to the next row's start; e.g. with 4
			// columns and 10 packages, child 2 binds packages 8 and 9 and hides the remaining two
			// cells.
			String prmName = groupPackages[groupPosition];
			String[] pkgs = appCache.getPermissionPackages(prmName);
			boolean empty = (null == pkgs || pkgs.length == 0);
			// A recycled row is never reused for an empty group, so a freshly inflated row is used
			// to show the empty marker.
			ViewGroup v = empty ? null : (ViewGroup)convertView;
			if (null == v) {
				v = (ViewGroup)inflater.inflate(R.layout.app_icon_row, parent, false);
			}
			if (empty) {
				ViewFinder.findViewById(v, R.id.empty).setVisibility(View.VISIBLE);
				return v;
			}
			// Rebuilds the cells when the row was made for a different column count, such as after
			// a configuration change.
			if (v.getChildCount() != columnCount) {
				v.removeAllViews();
				for (int i = 0; i < columnCount; ++i) {
					owner.rowBinder.createItemView(v, true);
				}
			}
			PermissionDetails prmInfo = appCache.getPermission(prmName);
			int viewIdx = 0;
			int start = childPosition * columnCount;
			int end = Math.min(start + columnCount, pkgs.length);
			for (int pkgIdx = start; pkgIdx < end; ++pkgIdx, ++viewIdx) {
				View itemView = v.getChildAt(viewIdx);
				String pkgName = pkgs[pkgIdx];
				PackageEntry pi = appCache.packages.get(pkgName);
				owner.rowBinder.bindItemView(
					pi, itemView, iconWorker, packageManager, prmInfo);
			}
			// Cells past the last package are made INVISIBLE rather than removed, so they keep
			// their space in the row.
			for (; viewIdx < columnCount; ++viewIdx) {
				v.getChildAt(viewIdx).setVisibility(View.INVISIBLE);
			}
			return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			String prmName = groupPackages[groupPosition];
			String[] pkgs = appCache.getPermissionPackages(prmName);
			// An empty group still reports one child row, which getChildView fills with the empty
			// marker.
			if (null == pkgs || pkgs.length == 0) {
				return 1;
			}
			// Ceiling division: for example, 10 packages at 4 columns gives (10 + 3) / 4 = 3 rows.
			return (pkgs.length + columnCount - 1) / columnCount;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupPackages[groupPosition];
		}

		@Override
		public int getGroupCount() {
			return groupPackages.length;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			View v;
			GroupViewHolder vh;
			if (null == convertView) {
				v = inflater.inflate(R.layout.pms_row, parent, false);
				vh = new GroupViewHolder();
				v.setTag(vh);
				vh.labelView = (TextView)ViewFinder.findViewById(v, R.id.label);
				vh.descView = (TextView)ViewFinder.findViewById(v, R.id.desc);
				vh.nameView = (TextView)ViewFinder.findViewById(v, R.id.name);
				vh.protectDescView = (TextView)ViewFinder.findViewById(v, R.id.protect_desc);
				vh.favoriteBox = (CheckBox)ViewFinder.findViewById(v, R.id.favorite);
				vh.protectLevelIcon = (ImageView)ViewFinder.findViewById(v, R.id.protect_level);
			} else {
				v = convertView;
				vh = (GroupViewHolder)v.getTag();
			}
			String prmName = groupPackages[groupPosition];
			PermissionDetails prmInfo = appCache.getPermission(prmName);
			// prmInfo may be null; each text then falls back to null and the icon to the unknown
			// drawable.
			vh.labelView.setText(prmInfo != null ? prmInfo.getDisplayLabel() : null);
			int resBg;
			if (prmInfo != null) {
				// A level that does not exactly equal one of the four constants gets the unknown
				// icon.
				int lv = prmInfo.protectionLevel;
				if (lv == PermissionInfo.PROTECTION_NORMAL) {
					resBg = R.drawable.protect_normal;
				} else if (lv == PermissionInfo.PROTECTION_DANGEROUS) {
					resBg = R.drawable.protect_danger;
				} else if (lv == PermissionInfo.PROTECTION_SIGNATURE) {
					resBg = R.drawable.protect_signature;
				} else if (lv == PermissionInfo.PROTECTION_SIGNATURE_OR_SYSTEM) {
					resBg = R.drawable.protect_system;
				} else {
					resBg = R.drawable.protect_unknown;
				}
			} else {
				resBg = R.drawable.protect_unknown;
			}
			vh.protectLevelIcon.setImageResource(resBg);
			// Collapsed groups clip the description to two lines with an ellipsis; expanded groups
			// show it in full, plus the permission name and protection label.
			vh.descView.setMaxLines(isExpanded ? Integer.MAX_VALUE : 2);
			vh.descView.setEllipsize(isExpanded ? null : TextUtils.TruncateAt.END);
			vh.descView.setText(prmInfo != null ? prmInfo.description : null);
			if (isExpanded) {
				vh.nameView.setVisibility(View.VISIBLE);
				vh.nameView.setText(prmInfo != null ? prmInfo.permissionName : null);
			} else {
				vh.nameView.setVisibility(View.GONE);
			}
			if (isExpanded) {
				vh.protectDescView.setVisibility(View.VISIBLE);
				vh.protectDescView.setText(prmInfo != null ? prmInfo.getProtectionLabel() : null);
			} else {
				vh.protectDescView.setVisibility(View.GONE);
			}
			// The listener is removed before setChecked so that binding a row never opens the
			// removal dialog; the tag then gives BookmarkCheckListener the group index.
			vh.favoriteBox.setOnCheckedChangeListener(null);
			vh.favoriteBox.setTag(groupPosition);
			vh.favoriteBox.setChecked(true);
			vh.favoriteBox.setOnCheckedChangeListener(checkListener);
			return v;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public void onClick(View v) {
			// The header's tag is the group position stored by onHeaderGroupChanged and is passed
			// to scrollToGroup.
			int grp = ((Integer)v.getTag()).intValue();
			listView.scrollToGroup(grp);
		}
	}
	
	/**
	 * The column count is re-read on every configuration change, and the list is invalidated so
	 * child rows rebuild their cells.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (null != adapter) {
			adapter.columnCount = PrefWnd.getGridColumnCount(this);
			adapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_app_by_bookmark_wnd);
		SetSupportActionBar(R.id.toolbar_top);
		BookmarkViewModel eventVM = 
			new ViewModelProvider(this).get(BookmarkViewModel.class);
		// Each live-data change calls reload(false), which rebuilds the adapter without resetting
		// the package index.
		eventVM.liveData.observe(this, this);
		StickyHeaderListView listView = (StickyHeaderListView)getListView();
		listView.setEmptyView(getView(R.id.empty));
		listView.setItemsCanFocus(true);
		// Receives the onHeaderGroupChanged and onHeaderAlpha callbacks.
		listView.listener = this;
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (null == adapter) {
					return;
				}
				// icons are not loaded while flinging
				blPausingBatchWorker worker = adapter.iconWorker;
				// Flinging pauses icon loading; any other scroll state resumes it, but only while
				// the activity is resumed, so scrolling cannot restart work that onPause stopped.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					worker.pause();
				} else if (adapter.owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
					worker.resume();
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		rowBinder = new AppIconViewHelper(this);
		expandAll = true;
		if (savedInstanceState != null) {
			expandAll = savedInstanceState.getBoolean(KEY_EXPAND_ALL, true);
		}
		// Listens for the package-changed and bookmark-changed actions; onDestroy unregisters it.
		packageChangeReceiver = new BookmarkPkgChangedReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
		intentFilter.addAction(BookmarkManager.BOOKMARK_CHANGED);
		ReceiverRegistry.register(this, packageChangeReceiver, intentFilter);
		AppAnalytics.trackScreen(this, "/ByBookmark");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.list_app_by_bookmark_wnd, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		if (null != packageChangeReceiver) {
			ReceiverRegistry.unregister(this, packageChangeReceiver);
		}
		// Undoes the addListener call made in onShowRequested.
		ResumeDelayer.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_expand_all) {
			// Reads the flag before flipping it: true expands every group and false collapses
			// them, then the menu is redrawn to offer the opposite action.
			boolean do_expand = expandAll;
			ExpandableListView lv = getListView();
			if (null != adapter) {
				for (int i = 0, count = adapter.groupPackages.length; i < count; ++i) {
					if (do_expand) {
						lv.expandGroup(i);
					} else {
						lv.collapseGroup(i);
					}
				}
			}
			expandAll = !expandAll;
			supportInvalidateOptionsMenu();
			return true;
		}
		if (id == R.id.menu_refresh) {
			// Unlike the live-data path, refresh also resets the shared permission index.
			reload(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adapter != null) {
			// Stops icon loading while the activity is not in the foreground; onResumeFragments
			// resumes it.
			adapter.iconWorker.pause();
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.menu_expand_all);
		if (null != item) {
			item.setTitle(expandAll ? R.string.expand_all : R.string.collapse_all);
			item.setIcon(expandAll ? R.drawable.ic_action_expand_all : R.drawable.ic_action_collapse_all);
		}
		return true;
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		// A pending reload rebuilds only an existing adapter; when none exists, ensureAdapter
		// below creates one anyway.
		if (needsReload) {
			needsReload = false;
			if (null != adapter) {
				buildAdapter();
			}
		}
		ensureAdapter();
		if (null != adapter) {
			adapter.iconWorker.resume();
		}
		// Ads and the delayed show are started only when the resume count is 1.
		if (GetResumeFragmentsCalledCount() == 1) {
			ShowAds("/Ad/Bookmark");
			ResumeDelayer.scheduleShow(this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(KEY_EXPAND_ALL, expandAll);
	}

	@Override
	public BannerAds CreateAdManager() {
		return new AdContainerController();
	}

	@Override
	public void onChanged(InstanceHolder iHolder) {
		reload(false);
	}
	
	/**
	 * Clearing the adapter makes ensureAdapter build a new one, or start a load instead if the
	 * index is dirty.
	 */
	public void reload(boolean reloadPackages) {
		if (reloadPackages) {
			MainApp.getInstance().appData.reset();
		}
		adapter = null;
		setListAdapter(null);
		ensureAdapter();
	}

	@Override
	public void onHeaderGroupChanged(int position) {
		if (null == adapter) {
			return;
		}
		// Positions outside the current group array are ignored.
		if (position < 0 || position >= adapter.groupPackages.length) {
			return;
		}
		String pkg = adapter.groupPackages[position];
		PermissionDetails prmInfo = adapter.appCache.getPermission(pkg);
		adapter.headerLabel.setText(prmInfo != null ? prmInfo.getDisplayLabel() : null);
		// The tag lets BookmarkListAdapter.onClick scroll to this group when the header is tapped.
		adapter.headerView.setTag(position);
	}

	@Override
	public void onHeaderAlpha(float headerAlpha) {
		if (null == adapter) {
			return;
		}
		// Rotation is 180 degrees at alpha 0, 270 at 0.5 and 360 at 1.
		float rotation = headerAlpha * 180f + 180f;
		adapter.headerIndicator.setRotation(rotation);
	}

	@Override
	public void onAdDismissed() {
	}

	@Override
	public void onShowRequested(boolean request_ok) {
		// Only a granted request registers this activity with ResumeDelayer.
		if (request_ok) {
			ResumeDelayer.getInstance().addListener(this);
		}
	}
	
	/**
	 * Does nothing before the activity is started or when an adapter already exists; a dirty index
	 * is loaded instead, and no adapter is built on that call.
	 */
	public void ensureAdapter() {
		if (!IsStarted()) {
			return;
		}
		if (null != adapter) {
			return;
		}
		PermissionIndex permissionGroups = MainApp.getInstance().appData;
		if (permissionGroups.dirty) {
			permissionGroups.load(this, true);
			return;
		}
		buildAdapter();
	}
	
	public void buildAdapter() {
		Fragment listFragment = this.listFragment;
		// Needs the list fragment and its view to be set before an adapter can be built.
		if (null == listFragment || null == listFragment.getView()) {
			return;
		}
		MainApp app = MainApp.getInstance();
		final PermissionIndex permissionGroups = app.appData;
		// A copy of the bookmark set, so the adapter sorts this array and not the set.
		String[] bookmarks = BookmarkManager.bookmarks.toArray(
			new String[BookmarkManager.bookmarks.size()]);
		// Any bookmark missing from the index gets a PermissionDetails loaded through
		// PackageManager, so the adapter's sort and getPermission find an entry for every name.
		for (String bmk : bookmarks) {
			PackageManager pm = app.getPkgManager();
			PermissionDetails existed = (PermissionDetails)permissionGroups.permissions.get(bmk);
			if (null == existed) {
				PermissionDetails prmInfo = new PermissionDetails();
				prmInfo.load(pm, bmk);
				permissionGroups.permissions.put(bmk, prmInfo);
			}
		}
		// Must come after the loop, because the constructor's sort reads the entries added there.
		adapter = new BookmarkListAdapter(this, bookmarks);
		getResources().getConfiguration();
		// Replaces the constructor's default of 4 before the adapter is attached to the list.
		adapter.columnCount = PrefWnd.getGridColumnCount(this);
		adapter.notifyDataSetInvalidated();
		setListAdapter(adapter);
		getListView().requestFocus();
	}
}
