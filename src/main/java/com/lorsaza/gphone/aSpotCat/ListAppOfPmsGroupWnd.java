/*
 * Shows one permission group, named by the "pmsg" intent extra, as an expandable list. Each
 * permission is a group row, and its children are grid rows of icons for the apps that hold it.
 * GroupAdapter sorts the group's permissions and maps visible positions through an optional list
 * of filtered indices. It splits each permission's package list into rows of columnCount cells,
 * and its GroupFilter matches permission details against a lowercased query. The window builds the
 * adapter lazily in setupAdapter, and drops and rebuilds it on refresh or on package-change
 * events. It pauses or resumes the adapter's icon loader with the lifecycle and with fling
 * scrolling.
 */
package com.lorsaza.gphone.aSpotCat;

import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import unnamed.AppAnalytics;
import unnamed.AppIconViewHelper;
import unnamed.AppLocale;
import unnamed.AdContainerController;
import unnamed.BannerAds;
import unnamed.BookmarkManager;
import unnamed.DefaultIconWorker;
import unnamed.EventBusViewModel;
import unnamed.InstanceHolder;
import unnamed.InterstitialAdManager;
import unnamed.ListSearchListener;
import unnamed.LocaleResourcesProvider;
import unnamed.PackageEntry;
import unnamed.PermissionDetails;
import unnamed.PermissionGroup;
import unnamed.PermissionIndex;
import unnamed.PkgChangeViewModel;
import unnamed.ReceiverRegistry;
import unnamed.ResumeDelayer;
import unnamed.SearchCollapseListener;
import unnamed.StickyHeaderListView;
import unnamed.TitleViewFinder;
import unnamed.ViewFinder;

public final class ListAppOfPmsGroupWnd extends MyBaseExpandableListWnd implements
		StickyHeaderListView.HeaderListener,
		InterstitialAdManager.Listener,
		Observer<InstanceHolder> {

	/**
	 * Key looked up in the saved state bundle in onCreate to restore expandAll; when it is absent
	 * the flag defaults to true.
	 */
	public static final String KEY_EXPAND_ALL = ListAppOfPmsGroupWnd.class.getName() + ".ea";
	
	/**
	 * Caches the views of one pms_row so a recycled row in getGroupView skips the findViewById
	 * lookups.
	 */
	public static final class RowHolder {
		public TextView label;
		public TextView desc;
		public TextView name;
		public TextView protectDesc;
		public CheckBox favorite;
		public ImageView protectLevel;
	}

	public static final class GroupAdapter extends BaseExpandableListAdapter implements Filterable, View.OnClickListener {
		public final ListAppOfPmsGroupWnd wnd;
		public final PermissionIndex dataSource;
		public final String[] groups;
		public final GroupFilter filter;
		public final LayoutInflater inflater;
		/**
		 * Null means no filter is active; otherwise it holds the indices into groups that matched,
		 * in sorted order, as set by GroupFilter.publishResults.
		 */
		public ArrayList<Integer> filteredIndices;
		public final StickyHeaderListView listView;
		public View stickyHeader;
		public TextView stickyLabel;
		public View indicator;
		public final DefaultIconWorker iconLoader;
		public final PackageManager packageManager;
		/**
		 * Number of icon cells per child row; setupAdapter and onConfigurationChanged overwrite it
		 * from PrefWnd.getGridColumnCount, so 4 holds only until then.
		 */
		public int columnCount = 4;

		/**
		 * The checkbox tag carries the permission name that getGroupView stores before attaching
		 * this listener.
		 */
		public final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton btn, boolean isChecked) {
				String perm = (String) btn.getTag();
				if (isChecked) {
					BookmarkManager.addBookmark(wnd, perm);
				}
				else {
					BookmarkManager.removeBookmark(wnd, perm);
				}
			}
		};

		public GroupAdapter(ListAppOfPmsGroupWnd wnd, PermissionGroup group) {
			this.wnd = wnd;
			this.dataSource = MainApp.getInstance().appData;
			this.inflater = LayoutInflater.from(wnd);
			this.groups = group.uniqueSet.toArray(new String[]{});
			this.filter = new GroupFilter();
			this.filteredIndices = null;
			// sort permissions by their details
			try {
				// Orders permissions by their PermissionDetails; if a comparison throws, the
				// exception is dropped and groups keeps whatever order the sort had reached.
				Arrays.sort(this.groups, new Comparator<String>() {
					@Override
					public final int compare(String s1, String s2) {
						PermissionDetails m1 = dataSource.getPermission(s1);
						PermissionDetails m2 = dataSource.getPermission(s2);
						return m1.compareTo(m2);
					}
				});
			} catch (Exception ignored) {
			}
			this.listView = (StickyHeaderListView) wnd.getListView();
			// The sticky header reuses the permission row layout with every part but the label and
			// indicator hidden; ellipsizing at the start keeps the end of a long label visible.
			this.stickyHeader = inflater.inflate(R.layout.pms_row_sticky_header,
					this.listView, false);
			// A tap lands in onClick, which scrolls to the group index that onHeaderGroupChanged
			// stores in this view's tag.
			this.stickyHeader.setOnClickListener(this);
			TextView label = ViewFinder.findViewById(this.stickyHeader, R.id.label);
			label.setSingleLine();
			label.setEllipsize(TextUtils.TruncateAt.START);
			ViewFinder.findViewById(this.stickyHeader, R.id.desc).setVisibility(View.GONE);
			ViewFinder.findViewById(this.stickyHeader, R.id.name).setVisibility(View.GONE);
			ViewFinder.findViewById(this.stickyHeader, R.id.protect_desc).setVisibility(View.GONE);
			ViewFinder.findViewById(this.stickyHeader, R.id.favorite).setVisibility(View.GONE);
			ViewFinder.findViewById(this.stickyHeader, R.id.protect_level).setVisibility(View.GONE);
			this.stickyLabel = ViewFinder.findViewById(this.stickyHeader, R.id.label);
			this.indicator = ViewFinder.findViewById(this.stickyHeader, R.id.indicator);
			// onHeaderAlpha rotates this indicator as the header fades.
			this.indicator.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			this.listView.setHeaderView(this.stickyHeader);
			PackageManager pkgManager = MainApp.getInstance().getPkgManager();
			this.packageManager = pkgManager;
			final DefaultIconWorker iconLoader = new DefaultIconWorker(wnd);
			this.iconLoader = iconLoader;
			// The icon loader starts paused unless the window is already resumed;
			// onResumeFragments, onPause and the scroll listener toggle it afterwards.
			if (wnd.GetCurrentLifecycleState().isAtLeast(Lifecycle.State.RESUMED)) {
				iconLoader.resume();
			} else {
				iconLoader.pause();
			}
		}

		@Override
		public final Object getChild(int groupPosition, int childPosition) {
			// Children carry no data object; getChildView works from the group position and the
			// child index alone.
			return null;
		}

		@Override
		public final long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public final View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			ViewGroup v = (ViewGroup) (convertView == null ? inflater.inflate(
					R.layout.app_icon_row, parent, false) : convertView);
			// A recycled row may hold cells for a different column count, for example after a
			// configuration change, so the cells are rebuilt whenever the count differs.
			if (v.getChildCount() != columnCount) {
				v.removeAllViews();
				for (int i = 0; i < columnCount; ++i) {
					wnd.iconBinder.createItemView(v, true);
				}
			}
			String permission = getGroup(groupPosition);
			String[] pkgNames = dataSource.getPermissionPackages(permission);
			if (pkgNames == null) {
				return null;
			}
			PermissionDetails permDetail = dataSource.getPermission(permission);
			// Each child row covers a slice of the package list. For example, with 4 columns and
			// 10 packages, child 2 has start 8 and end min(12, 10) = 10, so it binds two cells and
			// hides cells 2 and 3.
			int start = childPosition * columnCount;
			int end = Math.min(start + columnCount, pkgNames.length);
			int j = 0;
			for (int i = start; i < end; ++i, ++j) {
				View itemView = v.getChildAt(j);
				String pkgName = pkgNames[i];
				PackageEntry pkgInfo = dataSource.packages.get(pkgName);
				wnd.iconBinder.bindItemView(pkgInfo, itemView, this.iconLoader,
						this.packageManager, permDetail);
			}
			// hide the unused cells of the row
			for (; j < columnCount; ++j) {
				v.getChildAt(j).setVisibility(View.INVISIBLE);
			}

			return v;
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			String permission = getGroup(groupPosition);
			String[] pkgNames = dataSource.getPermissionPackages(permission);
			if (pkgNames == null) {
				return 0;
			}
			// Ceiling division: 10 packages in 4 columns gives (10 + 3) / 4 = 3 rows, and an empty
			// list gives 0.
			return (pkgNames.length + (columnCount - 1)) / columnCount;
		}

		@Override
		public final Filter getFilter() {
			return this.filter;
		}

		@Override
		public final String getGroup(int groupPosition) {
			// With a filter active the visible position is mapped through filteredIndices; for
			// example, [1, 4] maps position 1 to groups[4].
			int index = groupPosition;
			if (filteredIndices != null) {
				index = filteredIndices.get(groupPosition);
			}
			return groups[index];
		}

		@Override
		public final int getGroupCount() {
			if (filteredIndices != null) {
				return filteredIndices.size();
			}
			return groups.length;
		}

		@Override
		public final long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public final View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			RowHolder holder = null;
			View v;
			if (convertView == null) {
				v = inflater.inflate(R.layout.pms_row, parent, false);
				holder = new RowHolder();
				v.setTag(holder);
				holder.label = ViewFinder.findViewById(v, R.id.label);
				holder.desc = ViewFinder.findViewById(v, R.id.desc);
				holder.name = ViewFinder.findViewById(v, R.id.name);
				holder.protectDesc = ViewFinder.findViewById(v, R.id.protect_desc);
				holder.favorite = ViewFinder.findViewById(v, R.id.favorite);
				holder.protectLevel = ViewFinder.findViewById(v, R.id.protect_level);
			} else {
				v = convertView;
				holder = (RowHolder) v.getTag();
			}

			String permName = getGroup(groupPosition);
			PermissionDetails permDetail = dataSource.getPermission(permName);
			// Permissions without details get an empty label and description and the unknown
			// protection icon.
			holder.label.setText(permDetail != null ? permDetail.getDisplayLabel() : null);

			int protectLevelDrawableId;
			if (permDetail != null) {
				// Levels 0 to 3 each get their own icon; any other value falls back to the unknown
				// icon.
				switch (permDetail.protectionLevel) {
				case 0: // normal
					protectLevelDrawableId = R.drawable.protect_normal;
					break;

				case 1: // dangerous
					protectLevelDrawableId = R.drawable.protect_danger;
					break;

				case 2: // signature
					protectLevelDrawableId = R.drawable.protect_signature;
					break;

				case 3: // system
					protectLevelDrawableId = R.drawable.protect_system;
					break;

				default:
					protectLevelDrawableId = R.drawable.protect_unknown;
					break;
				}
			} else {
				protectLevelDrawableId = R.drawable.protect_unknown;
			}
			holder.protectLevel.setImageResource(protectLevelDrawableId);

			// Collapsed rows clip the description to two lines with a trailing ellipsis. Expanded
			// rows show it in full, together with the permission name and protection label.
			holder.desc.setMaxLines(isExpanded ? Integer.MAX_VALUE : 2);
			holder.desc.setEllipsize(isExpanded ? null : TextUtils.TruncateAt.END);
			holder.desc.setText(permDetail != null ? permDetail.description : null);

			if (isExpanded) {
				holder.name.setVisibility(View.VISIBLE);
				holder.name.setText(permDetail != null ? permDetail.permissionName : null);
			} else {
				holder.name.setVisibility(View.GONE);
			}
			if (isExpanded) {
				holder.protectDesc.setVisibility(View.VISIBLE);
				String protectDesc = permDetail != null ? permDetail
						.getProtectionLabel() : null;
				holder.protectDesc.setText(protectDesc);
			} else {
				holder.protectDesc.setVisibility(View.GONE);
			}

			// The listener is detached before setChecked so that restoring a recycled row's
			// bookmark state does not add or remove a bookmark.
			holder.favorite.setOnCheckedChangeListener(null);
			holder.favorite.setTag(permName);
			holder.favorite.setChecked(BookmarkManager.bookmarks.contains(permName));
			holder.favorite.setOnCheckedChangeListener(this.checkListener);

			return v;
		}

		@Override
		public final boolean hasStableIds() {
			return true;
		}

		@Override
		public final boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public final void onClick(View v) {
			// The group index comes from the tag that onHeaderGroupChanged stores on the sticky
			// header.
			int currentGroup = (Integer) v.getTag();
			listView.scrollToGroup(currentGroup);
		}

		public final class GroupFilter extends Filter {
			@Override
			public final FilterResults performFiltering(CharSequence filter) {
				// Filter runs this on a worker thread. An empty query or an empty groups array
				// returns null values, which publishResults treats as "show everything".
				FilterResults results = new FilterResults();
				int count = groups == null ? 0 : groups.length;
				if ((count == 0) || (filter == null) || (filter.length() == 0)) {
					results.count = count;
					results.values = null;
					return results;
				}
				final Locale currentLocale = AppLocale.getCurrentLocale();
				// The query is lowercased in the app's current locale, and each permission's
				// details decide whether it matches; permissions without details never match.
				String filterString = filter.toString().toLowerCase(currentLocale);
				ArrayList<Integer> filteredIndices = new ArrayList<>(count);
				for (int i = 0; i < count; ++i) {
					String permName = groups[i];
					PermissionDetails permDetail = dataSource.getPermission(permName);
					if ((permDetail != null) && permDetail.matchesQuery(filterString)) {
						filteredIndices.add(i);
					}
				}
				results.count = filteredIndices.size();
				results.values = filteredIndices;
				return results;
			}

			@SuppressLint("NotifyDataSetChanged")
			@Override
			public final void publishResults(CharSequence filter, FilterResults results) {
				// A null value clears filtering, so getGroup and getGroupCount go back to the full
				// sorted array.
				filteredIndices = (ArrayList<Integer>) results.values;
				notifyDataSetChanged();
				// forget the current header so it is rebuilt for the new data
				listView.currentGroup = -1;
				listView.updateHeader(listView.getFirstVisiblePosition());
			}
		}
	}

	/**
	 * Creates and binds the icon cells that getChildView places in each child row.
	 */
	public AppIconViewHelper iconBinder;
	public String pmsGroup;
	/**
	 * Holds the action the next press of the expand-all menu item performs (true means expand); it
	 * flips after each press.
	 */
	public boolean expandAll;
	/**
	 * Stays null until setupAdapter builds it, and refresh sets it back to null.
	 */
	public GroupAdapter adapter;
	public PmsGroupPkgChangedReceiver pkgChangeReceiver;

	/**
	 * An empty or null query clears the list's text filter; any other query goes through the
	 * list's filtering, which uses the adapter's GroupFilter.
	 */
	public static void applyTextFilter(ListAppOfPmsGroupWnd wnd, String q) {
		final AbsListView list = wnd.getListView();
		if (TextUtils.isEmpty(q)) {
			list.clearTextFilter();
		} else {
			list.setFilterText(q);
		}
	}

	@Override
	public final BannerAds CreateAdManager() {
		return new AdContainerController();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (adapter != null) {
			// The column count is re-read, and invalidating makes the list rebuild its rows so
			// getChildView can resize each one.
			adapter.columnCount = PrefWnd.getGridColumnCount(this);
			adapter.notifyDataSetInvalidated();
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_app_of_pms_group_wnd);

		SetSupportActionBar(R.id.toolbar_top);

		// Package-change events from this view model arrive in onChanged, which rebuilds the
		// adapter without reloading data.
		EventBusViewModel vm = new ViewModelProvider(this).get(PkgChangeViewModel.class);
		((PkgChangeViewModel) vm).liveData.observe(this, this);

		iconBinder = new AppIconViewHelper(this);

		pmsGroup = null;
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			pmsGroup = b.getString("pmsg");
		}
		// finish() does not return early, so the rest of onCreate still runs with a null group
		// name.
		if (pmsGroup == null) {
			finish();
		}

		expandAll = true;
		if (savedInstanceState != null) {
			expandAll = savedInstanceState.getBoolean(KEY_EXPAND_ALL, true);
		}

		final StickyHeaderListView list = (StickyHeaderListView) getListView();
		list.setItemsCanFocus(true);
		list.setTextFilterEnabled(true);
		list.listener = this;
		// Icon loading pauses while the list flings and resumes on any other scroll state, but
		// only if the window is resumed.
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public final void onScroll(AbsListView listView, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public final void onScrollStateChanged(AbsListView listView, int scrollState) {
				GroupAdapter adapter = ListAppOfPmsGroupWnd.this.adapter;
				if (adapter == null) {
					return;
				}
				final blPausingBatchWorker iconLoader = adapter.iconLoader;
				if (scrollState == SCROLL_STATE_FLING) {
					iconLoader.pause();
				} else if (adapter.wnd.getLifecycle().getCurrentState()
						.isAtLeast(Lifecycle.State.RESUMED)) {
					iconLoader.resume();
				}
			}
		});

		// Listens for the app's package-changed broadcast; onDestroy unregisters the receiver.
		pkgChangeReceiver = new PmsGroupPkgChangedReceiver(this);
		IntentFilter pkgChangeFilter = new IntentFilter();
		pkgChangeFilter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
		ReceiverRegistry.register(this, pkgChangeReceiver, pkgChangeFilter);

		AppAnalytics.trackScreen(this, "/OfPmsGroup");
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.list_app_of_pms_group_wnd, menu);
		MenuItem menuSearch = menu.findItem(R.id.menu_search);
		if (menuSearch != null) {
			SearchView searchView = (SearchView) menuSearch.getActionView();
			if (searchView != null) {
				searchView.setQueryHint(getString(R.string.find_perms));
				menuSearch.setOnActionExpandListener(new SearchCollapseListener(this));
				searchView.setOnQueryTextListener(new ListSearchListener(this));
			}
		}
		return true;
	}

	@Override
	public final void onDestroy() {
		if (pkgChangeReceiver != null) {
			ReceiverRegistry.unregister(this, pkgChangeReceiver);
		}
		ResumeDelayer.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_expand_all) {
			// The current flag decides whether every visible group expands or collapses. It then
			// flips, and the menu is invalidated so onPrepareOptionsMenu shows the opposite
			// action.
			boolean expand = this.expandAll;
			final ExpandableListView list = getListView();
			if (adapter != null) {
				for (int i = 0, cnt = adapter.getGroupCount(); i < cnt; ++i) {
					if (expand) {
						list.expandGroup(i);
					} else {
						list.collapseGroup(i);
					}
				}
			}
			this.expandAll = !this.expandAll;
			supportInvalidateOptionsMenu();
			return true;
		} else if (id == R.id.menu_refresh) {
			// Passing true marks the shared data dirty, so the following setupAdapter starts a
			// reload.
			refresh(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onPause() {
		if (adapter != null) {
			adapter.iconLoader.pause();
		}
		super.onPause();
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem expandAllMenu = menu.findItem(R.id.menu_expand_all);
		// The title and icon show what the next press will do, not the current state of the list.
		expandAllMenu.setTitle(this.expandAll ? R.string.expand_all : R.string.collapse_all);
		expandAllMenu.setIcon(this.expandAll ? R.drawable.ic_action_expand_all
				: R.drawable.ic_action_collapse_all);
		return true;
	}

	@Override
	public final void onResumeFragments() {
		super.onResumeFragments();
		// setupAdapter does nothing if an adapter already exists, so each resume only resumes icon
		// loading.
		setupAdapter();
		if (adapter != null) {
			adapter.iconLoader.resume();
		}
		// Ads and the delayed show are scheduled only on the first resume of this window.
		if (GetResumeFragmentsCalledCount() == 1) {
			ShowAds("/Ad/OfPmsGroup");
			ResumeDelayer.scheduleShow(this);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onAdDismissed() {
	}

	@Override
	public final void onChanged(InstanceHolder holder) {
		refresh(false);
	}

	/**
	 * Drops and detaches the current adapter so setupAdapter builds a fresh one. When reloadData
	 * is true, the data is marked dirty, so that call starts a load and builds no adapter yet.
	 */
	public final void refresh(boolean reloadData) {
		if (reloadData) {
			MainApp.getInstance().appData.markDirty();
		}
		adapter = null;
		setListAdapter(null);
		setupAdapter();
	}

	@Override
	public final void onHeaderAlpha(float alpha) {
		if (adapter != null) {
			// Maps the header alpha onto the indicator's rotation: 0 gives 180 degrees and 1 gives
			// 360.
			adapter.indicator.setRotation(180 + alpha * 180);
		}
	}

	@Override
	public final void onShowRequested(boolean success) {
		if (success) {
			ResumeDelayer.getInstance().tryShowAd(this);
		}
	}

	public final void setupAdapter() {
		// Nothing is built before the window is started, or while an adapter already exists.
		if (!IsStarted()) {
			return;
		}
		if (adapter != null) {
			return;
		}

		PermissionIndex dataSource = MainApp.getInstance().appData;
		// Dirty data is only reloaded here; building the adapter waits for a later call.
		if (dataSource.dirty) {
			dataSource.load(this, true);
		} else {
			// The adapter is built only once the list fragment has its view and the named group
			// exists in the data.
			if (listFragment != null && listFragment.getView() != null) {
				PermissionGroup group = MainApp.getInstance().appData.getGroup(pmsGroup);
				if (group != null) {
					ActionBar actionBar = getSupportActionBar();
					if (actionBar != null) {
						actionBar.setSubtitle(group.getLabel());
						actionBar.setTitle(group.name);
						TextView tv = null;
						// Looks for the subtitle view by the app's id, then by the platform's
						// "action_bar_subtitle" id, then through a fallback lookup. If it finds a
						// TextView, the subtitle is ellipsized at the start.
						View actionBarSubTitle = findViewById(R.id.action_bar_subtitle);
						if (actionBarSubTitle == null) {
							int idActionBarSubTitle;
							idActionBarSubTitle = LocaleResourcesProvider.getLocalizedResources()
									.getIdentifier("action_bar_subtitle", "id", "android");
							if (idActionBarSubTitle != 0) {
								actionBarSubTitle = findViewById(idActionBarSubTitle);
								if (actionBarSubTitle instanceof TextView) {
									tv = (TextView) actionBarSubTitle;
								} else if (actionBarSubTitle == null) {
									View v = TitleViewFinder.findFallbackTitleView(this);
									if (v instanceof TextView) {
										tv = (TextView) v;
									}
								}
							}
							else {
								View v = TitleViewFinder.findFallbackTitleView(this);
								if (v instanceof TextView) {
									tv = (TextView) v;

								}
							}
						} else {
							if (actionBarSubTitle instanceof TextView) {
								tv = (TextView) actionBarSubTitle;
							}
						}
						if (tv != null) {
							tv.setEllipsize(TextUtils.TruncateAt.START);
						}
					}
					adapter = new GroupAdapter(this, group);
					getResources().getConfiguration();
					adapter.columnCount = PrefWnd.getGridColumnCount(this);
					adapter.notifyDataSetInvalidated();
					setListAdapter(adapter);
					ExpandableListView list = getListView();
					// Clears any leftover text filter so the new adapter starts unfiltered.
					list.clearTextFilter();
					list.requestFocus();
				}
			}
		}
	}

	@Override
	public final void onHeaderGroupChanged(int currentGroup) {
		if (adapter != null) {
			if (currentGroup >= 0) {
				if (currentGroup < adapter.getGroupCount()) {
					String permName = adapter.getGroup(currentGroup);
					PermissionDetails permDetail = adapter.dataSource.getPermission(permName);
					adapter.stickyLabel.setText(permDetail != null ? permDetail.getDisplayLabel() : null);
					adapter.stickyHeader.setTag(currentGroup);
				}
			}
		}
	}
}
