/*
 * Shows installed apps grouped by permission group in an expandable list, where each child row
 * packs up to columnCount app icons. setupAdapter builds a PermGroupAdapter only once the window
 * is started, the shared PermissionIndex is not dirty and the list fragment has a view. reload
 * drops the adapter and rebuilds it, and package-change events reaching onChanged trigger
 * reload(false). Search text reaches PermGroupFilter, whose results remap visible group positions
 * onto the sorted groups array. Sticky-header callbacks update the header label, tag and
 * indicator, while the icon loader is paused on fling and onPause and resumed on resume.
 */
package com.lorsaza.gphone.aSpotCat;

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
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

import unnamed.AdContainerController;
import unnamed.AppAnalytics;
import unnamed.AppIconViewHelper;
import unnamed.AppLocale;
import unnamed.BannerAds;
import unnamed.DefaultIconWorker;
import unnamed.EventBusViewModel;
import unnamed.ExpandSingleGroupTask;
import unnamed.GroupHeaderViews;
import unnamed.InstanceHolder;
import unnamed.InterstitialAdManager;
import unnamed.PackageEntry;
import unnamed.PermissionDetails;
import unnamed.PermissionGroup;
import unnamed.PermissionIndex;
import unnamed.PkgChangeViewModel;
import unnamed.ReceiverRegistry;
import unnamed.ResumeDelayer;
import unnamed.SearchExpandListener;
import unnamed.SearchQueryListener;
import unnamed.SessionManager;
import unnamed.StickyHeaderListView;
import unnamed.ViewFinder;

/**
 * Lists installed applications grouped by permission group.
 */
public final class ListAppByPmsGroupWnd extends MyBaseExpandableListWnd
	implements Observer<InstanceHolder>, StickyHeaderListView.HeaderListener, InterstitialAdManager.Listener
{
    /**
     * Bundle keys for the two expansion flags, written in onSaveInstanceState and read back in
     * onCreate.
     */
    public static final String STATE_ALL_EXPANDED = ListAppByPmsGroupWnd.class.getName().concat(".ea");
    public static final String STATE_AUTO_EXPANDED = ListAppByPmsGroupWnd.class.getName().concat(".sac");

    public AppIconViewHelper rowBuilder;
    /**
     * True once the single-group auto-expand check has run, so it happens at most once and
     * survives recreation through saved state.
     */
    public boolean autoExpanded;
    /**
     * Value handed to expander.setAllExpanded on the next expand-all tap, flipped right after;
     * onPrepareOptionsMenu also reads it to pick the menu title and icon.
     */
    public boolean allExpanded;
	public GroupHeaderViews expander;
	public PkgChangedReceiver pkgChangedReceiver;
	public PermGroupAdapter adapter;

    /**
     * An empty or null filter clears text filtering; anything else goes to setFilterText, which
     * the list view, text-filter-enabled in onCreate, passes on to the adapter's Filter.
     */
    public static void applyFilterText(ListAppByPmsGroupWnd wnd, String filter) {
        final AbsListView listView = wnd.getListView();
        if (TextUtils.isEmpty(filter)) {
            listView.clearTextFilter();
        } else {
            listView.setFilterText(filter);
        }
    }

	@Override
	public BannerAds CreateAdManager() {
		return new AdContainerController();
	}

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A new column count changes both the row count per group and the item views per row, so
        // the adapter is invalidated; getChildView then rebuilds rows whose child count no longer
        // matches.
        super.onConfigurationChanged(newConfig);
        final PermGroupAdapter listAdapter = adapter;
        if (listAdapter != null) {
            listAdapter.columnCount = PrefWnd.getGridColumnCount(this);
            listAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.list_app_by_pms_group_wnd);

		SetSupportActionBar(R.id.toolbar_top);

        // make this view be Observer of EventBusViewModel
		final Observer<InstanceHolder> thiz = this;
        // LiveData is observed with this window as lifecycle owner, so onChanged only fires while
        // the window is active, and each event causes reload(false).
        EventBusViewModel m = new ViewModelProvider(this).get(PkgChangeViewModel.class);
        m.liveData.observe(this, thiz);

        rowBuilder = new AppIconViewHelper(this);
		expander = new GroupHeaderViews(this);

		// Without saved state, the list starts with allExpanded true and the auto-expand check
		// still pending.
		allExpanded = true;
		autoExpanded = false;
		if (null != savedInstanceState) {
			allExpanded = savedInstanceState.getBoolean(STATE_ALL_EXPANDED, true);
			autoExpanded = savedInstanceState.getBoolean(STATE_AUTO_EXPANDED, autoExpanded);
		}

        StickyHeaderListView listView = (StickyHeaderListView) getListView();
        listView.setItemsCanFocus(true);
        listView.setTextFilterEnabled(true);
        // Receives onHeaderAlpha and onHeaderGroupChanged from the sticky-header list.
        listView.listener = this;
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView v, int firstVisItem, int vItemCount, int itemCount) {
            }
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
                final PermGroupAdapter listAdapter = adapter;
                if (null != listAdapter) {
                    // pause icon loading while flinging
                    blPausingBatchWorker w = listAdapter.iconLoader;
                    if (AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState) {
                        w.pause();
                    } else {
                        // Resuming only when the host is at least RESUMED keeps a scroll that
                        // settles after onPause from restarting icon loading in the background.
                        if (listAdapter.host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                            w.resume();
                        }
                    }
                }
            }
        });

		// Listens for the app's package-changed broadcast action; the registration is undone in
		// onDestroy.
		pkgChangedReceiver = new PkgChangedReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
        ReceiverRegistry.register(this, pkgChangedReceiver, filter);
		
		AppAnalytics.trackScreen(this, "/ByPmsGroup");
	}
	
	/**
	 * Setting adapter to null first is required because setupAdapter returns early while an
	 * adapter exists; reselectApp also resets the shared app data before rebuilding.
	 */
	public void reload(boolean reselectApp) {
        if (reselectApp) {
            MainApp.getInstance().appData.reset();
        }

		setListAdapter(adapter = null);
		setupAdapter();
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.list_app_by_pms_group_wnd, menu);
		
        // Both the menu item and its action view are null-checked before the search hint and
        // listeners are attached.
        final MenuItem searchItem = menu.findItem(R.id.menu_search);
        if (null != searchItem) {
            final SearchView searchView = (SearchView)searchItem.getActionView();
            if (null != searchView) {
                searchView.setQueryHint(getString(R.string.find_perms));
                searchItem.setOnActionExpandListener(new SearchExpandListener(this));
                searchView.setOnQueryTextListener(new SearchQueryListener(this));
            }
        }

	    return true;
	}
	
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final MenuItem it = menu.findItem(R.id.menu_expand_all);
        if (null != it) {
            it.setTitle(allExpanded ? R.string.expand_all : R.string.collapse_all);
            it.setIcon(allExpanded ? R.drawable.ic_action_expand_all : R.drawable.ic_action_collapse_all);
        }
        
        return true;
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The current flag is applied first and then negated, and invalidating the menu makes
		// onPrepareOptionsMenu refresh the title and icon from the new value.
		if (R.id.menu_expand_all == id) {
			expander.setAllExpanded(allExpanded);
			allExpanded = !allExpanded;
			supportInvalidateOptionsMenu();
		} else if (R.id.menu_refresh == id) {
            reload(true);
        } else {
            return super.onOptionsItemSelected(item);
        }

	    return true;
	}

    /**
     * Groups are permission-group keys sorted by label; each child is one row of icons, and
     * filteredGroups is null when no filter is active.
     */
    public static final class PermGroupAdapter
        extends BaseExpandableListAdapter
        implements Filterable, View.OnClickListener
    {
        /**
         * Default until setupAdapter or onConfigurationChanged reads the preference;
         * getChildrenCount divides by it, so it must be at least 1.
         */
        public int columnCount = 4;
        public final ListAppByPmsGroupWnd host;
		public final PermissionIndex permStore;
        public final LayoutInflater inflater;
		public final String[] groups;
		public final PermGroupFilter filter;
        public ArrayList<Integer> filteredGroups;
        public final StickyHeaderListView listView;
        public View stickyHeader;
        public TextView labelView;
        public View indicator;
        public final PackageManager packageManager;
        public final DefaultIconWorker iconLoader;

        public PermGroupAdapter(ListAppByPmsGroupWnd aHost)
        {
            host = aHost;
            permStore = MainApp.getInstance().appData;
            inflater = LayoutInflater.from(aHost);
            // Keys are copied once at construction, so groups added to the store later appear only
            // after a new adapter is built.
            groups = permStore.groups.keySet().toArray(new String[0]);
            filter = new PermGroupFilter();
            filteredGroups = null;

            // sort by label
            Arrays.sort(groups, new Comparator<String>(){
                @Override
                public int compare(String lhs, String rhs)
                {
                    final String group1 = lhs;
                    final PermissionGroup g1 = permStore.getGroup(group1);
                    final String group2 = rhs;
                    final PermissionGroup g2 = permStore.getGroup(group2);
                    return g1.label.compareToIgnoreCase(g2.label);
                }
            });

            // header
            listView = (StickyHeaderListView) aHost.getListView();
            // The sticky header is inflated once per adapter; clicking it scrolls to the group
            // index stored in its tag by onHeaderGroupChanged.
            stickyHeader = inflater.inflate(R.layout.pms_group_sticky_header, listView, false);
            stickyHeader.setOnClickListener(this);
            // let label TextView ellipsize at the end
            TextView label = (TextView)ViewFinder.findViewById(stickyHeader, R.id.label);
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            // other un-needed fields
            ViewFinder.findViewById(stickyHeader, R.id.opt_panel).setVisibility(View.GONE);
            ViewFinder.findViewById(stickyHeader, R.id.desc).setVisibility(View.GONE);
            ViewFinder.findViewById(stickyHeader, R.id.name).setVisibility(View.GONE);

            labelView = (TextView)ViewFinder.findViewById(stickyHeader, R.id.label);
            indicator = ViewFinder.findViewById(stickyHeader, R.id.indicator);
            indicator.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            listView.setHeaderView(stickyHeader);

            packageManager = MainApp.getInstance().getPkgManager();
            iconLoader = new DefaultIconWorker(aHost);
            // The adapter can be created outside the resumed state, so the loader's initial state
            // follows the host lifecycle instead of assuming resumed.
            if (aHost.GetCurrentLifecycleState().isAtLeast(Lifecycle.State.RESUMED)) {
                iconLoader.resume();
            } else {
                iconLoader.pause();
            }
        }

        @Override
        public void onClick(View v)
        {
            final int targetGroup = (Integer)v.getTag();
            listView.scrollToGroup(targetGroup);
        }

        @Override
        public String getGroup(int groupPosition) {
            // A visible position is first mapped through the filter list, then bounds-checked:
            // with filteredGroups [2, 5], position 1 yields groups[5]; an out-of-range index
            // yields an empty string.
            if (null != filteredGroups) {
                groupPosition = filteredGroups.get(groupPosition);
            }
            if ((0 <= groupPosition) && (groupPosition < groups.length)) {
                return groups[groupPosition];
            }
            return "";
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The id is simply the position passed in, before any filter mapping.
            return groupPosition;
        }

        @Override
		public Object getChild(int groupPosition, int childPosition) {
			// never used
			return null;
		}
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
        @Override
        public int getGroupCount() {
            if (null != filteredGroups) {
                return filteredGroups.size();
            }
            return groups.length;
        }
		@Override
		public int getChildrenCount(int groupPosition) {
			final String group = getGroup(groupPosition);
            String[] list = permStore.getGroupPackages(group);
            if (null == list) {
                return 0;
            }
            final int count = list.length;
			final int columns = columnCount;
			return (count + columns - 1) / columns;
		}
		@Override
        public boolean hasStableIds() {
            return true;
        }
        @Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final String group = getGroup(groupPosition);
            final PermissionGroup g = permStore.getGroup(group);
            // A missing group object is reported with the group key, and the header is still built
            // with a null group.
            if (null == g) SessionManager.init(host, "no PermissionGroupObj for " + (null == group ? "null" : group));
			return host.expander.getGroupHeaderView(g, isExpanded, convertView, parent, true);
		}
        @Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewGroup row = (ViewGroup)convertView;
			if (null == row) {
				row = (ViewGroup)inflater.inflate(R.layout.app_icon_row, parent, false);
			}
			// init or recreate AppItem views
			if (row.getChildCount() != columnCount) {
				row.removeAllViews();
				for (int i = 0; i < columnCount; ++i) {
					host.rowBuilder.createItemView(row, true);
				}
			}
			
			final String group = getGroup(groupPosition);
			final PermissionIndex data = permStore;
			String[] list = data.getGroupPackages(group);
			if (null == list) {
                return null;
            }
			AppIconViewHelper helper = host.rowBuilder;
			
			final int columns = columnCount;
			// Each row covers a slice of the package list: with 4 columns, child 2 and 10
			// packages, leftIdx is 8 and rightIdx 10, so two views are bound and views 2 and 3 are
			// hidden.
			final int leftIdx = columns * childPosition;
			final int rightIdx = Math.min(leftIdx + columns, list.length);
			
			int viewIdx = 0, appIdx = leftIdx;
			for (; appIdx < rightIdx; ++viewIdx, ++appIdx) {
				View item = row.getChildAt(viewIdx);
				final String pkg = list[appIdx];
				PackageEntry app = data.packages.get(pkg);
				helper.bindItemView(app, item, iconLoader, packageManager, null);
			}
			for (; viewIdx < columns; ++viewIdx) {
				// INVISIBLE rather than GONE keeps the empty cells occupying space in the last,
				// partial row.
				row.getChildAt(viewIdx).setVisibility(View.INVISIBLE);
			}
			
			return row;
		}

        @Override
        public Filter getFilter() {
            return filter;
        }

        public final class PermGroupFilter extends Filter {

            @Override
            public FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                int count = (null == groups) ? 0 : groups.length;
                // With no groups or an empty constraint, values stay null, so publishResults
                // clears filteredGroups and every group is shown.
                if (0 == count || null == constraint || constraint.length() == 0) {
                    results.count = count;
                    results.values = null;
                } else {
                    final Locale currLocale = AppLocale.getCurrentLocale();
                    // The keyword is lowercased once; each group matches on its name, then its
                    // label, then any permission in uniqueSet whose matchesQuery accepts the
                    // keyword, stopping at the first hit.
                    String keyWord = constraint.toString().toLowerCase(currLocale);
                    ArrayList<Integer> notesList = new ArrayList<Integer>(
                        count
                    );
                    for (int i = 0; i < count; ++i) {
                        boolean contains = false;
                        final String group = groups[i];
                        final PermissionGroup g = permStore.getGroup(group);
                        if (null != g) {
                            final Locale currentLocale = AppLocale.getCurrentLocale();
                            if (g.name.toLowerCase(currentLocale).contains(keyWord)) {
                                contains = true;
                            } else if (g.getLabel().toLowerCase(currentLocale).contains(keyWord)) {
                                contains = true;
                            } else if (null != g.uniqueSet) {
                                PermissionIndex store = MainApp.getInstance().appData;
                                for (String name : g.uniqueSet) {
                                    final PermissionDetails pi = store.getPermission(name);
                                    if (null != pi && pi.matchesQuery(keyWord)) {
                                        contains = true;
                                        break;
                                    }
                                }
                            }
                            if (contains) {
                                // Indices into groups are stored rather than keys, which is what
                                // getGroup expects when it maps positions.
                                notesList.add(i);
                            }
                        }
                    }
                    results.count = notesList.size();
                    results.values = notesList;
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results)
            {
                filteredGroups = (ArrayList<Integer>)results.values;
                notifyDataSetChanged();
                // Resetting currentGroup to -1 makes updateHeader recompute the header even when
                // the first visible group index is unchanged.
                listView.currentGroup = -1;
                listView.updateHeader(listView.getFirstVisiblePosition());
            }
        }
    }

    /**
     * Returns without work before the window is started or when an adapter already exists; a dirty
     * store is reloaded instead, and no adapter is built on that call.
     */
    public void setupAdapter() {
        if (!IsStarted()) {
            return;
        }
        if (adapter != null) {
            // already exist
            return;
        }

        PermissionIndex store = MainApp.getInstance().appData;
        if (store.dirty) {
            store.load(this, true);
        } else {
            final Fragment listWnd = listFragment;
            if (null != listWnd && null != listWnd.getView()) {
                adapter = new PermGroupAdapter(this);
                getResources().getConfiguration();
                adapter.columnCount = PrefWnd.getGridColumnCount(this);
                adapter.notifyDataSetInvalidated();
                setListAdapter(adapter);

                ExpandableListView lv_grouped = getListView();
                lv_grouped.clearTextFilter();
                lv_grouped.requestFocus();

                // The flag is set even when the count is not 1, so later rebuilds, including after
                // a filter or reload, never auto-expand.
                if (!autoExpanded) {
                    autoExpanded = true;
                    final int groupCount = adapter.getGroupCount();
                    if (1 == groupCount) {
                        // Expansion is posted rather than run inline so it happens after the new
                        // adapter has been attached to the list.
                        Post(new ExpandSingleGroupTask(this));
                    }
                }
            }
        }
    }

    @Override
    public void onResumeFragments() {
        super.onResumeFragments();

        // The adapter is set up here because IsStarted now holds; on the first call only, ads are
        // shown and ResumeDelayer is scheduled.
        setupAdapter();
        if (null != adapter) {
            adapter.iconLoader.resume();
        }
        if (1 == GetResumeFragmentsCalledCount()) {
            ShowAds("/Ad/ByPmsGroup");
            ResumeDelayer.scheduleShow(this);
        }
    }
	
    @Override
    public void onPause() {
        // Icon loading stops before the base class pauses.
        if (null != adapter) {
            adapter.iconLoader.pause();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
		// Undoes the registration from onCreate and the ResumeDelayer listener added in
		// onShowRequested.
		if (null != pkgChangedReceiver) {
            ReceiverRegistry.unregister(this, pkgChangedReceiver);
		}
        ResumeDelayer.getInstance().removeListener(this);
        
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both flags are written here, so onCreate restores them on recreation.
        outState.putBoolean(STATE_ALL_EXPANDED, allExpanded);
        outState.putBoolean(STATE_AUTO_EXPANDED, autoExpanded);
    }

    @Override
    public void onChanged(InstanceHolder parsedObject) {
        reload(false);
    }

	@Override
	public void onHeaderAlpha(final float rotation) {
		final PermGroupAdapter listAdapter = adapter;
		if (null != listAdapter) {
			// The input maps linearly onto a rotation in degrees: 0 gives 180, 1 gives 360, and -1
			// gives 0.
			listAdapter.indicator.setRotation(rotation * 180 + 180);
		}
	}

	@Override
	public void onHeaderGroupChanged(int groupPosition) {
		final PermGroupAdapter listAdapter = adapter;
		if (null == listAdapter) {
			return;
		}
		
		// Out-of-range positions leave the header unchanged; a missing group object clears the
		// label text.
		if ((0 <= groupPosition) && (groupPosition < listAdapter.getGroupCount())) {
            final String group =  listAdapter.getGroup(groupPosition);
            final PermissionGroup g = listAdapter.permStore.getGroup(group);
			listAdapter.labelView.setText((null != g ? g.getLabel().toUpperCase(Locale.getDefault()) : null));
			// The stored position is what onClick reads to scroll to this group.
			listAdapter.stickyHeader.setTag(Integer.valueOf(groupPosition));
		}
	}

	@Override
	public void onShowRequested(boolean freeApp) {
		// The window registers with ResumeDelayer only when freeApp is true.
		if (freeApp) {
			ResumeDelayer.getInstance().addListener(this);
		}
	}

	@Override
	public void onAdDismissed() {
	}
}
