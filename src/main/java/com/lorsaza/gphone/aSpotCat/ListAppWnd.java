/*
 * Shows the installed packages held in the shared PermissionIndex as a grid, sorted by label and
 * narrowed by a search box in the toolbar. refreshAppList copies the package names out of
 * appData.packages, sorts them with LabelComparator and hands the array to AppAdapter. AppAdapter
 * maps each grid position to a name, going through an optional list of filtered indexes first. The
 * list is rebuilt after a resume, after the refresh menu item and whenever the PkgChangeViewModel
 * live data emits. Icon loading is paused while the grid flings and while the activity is paused.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import unnamed.AdContainerController;
import unnamed.AppAnalytics;
import unnamed.AppIconViewHelper;
import unnamed.BannerAds;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.DefaultIconWorker;
import unnamed.EventBusViewModel;
import unnamed.InterstitialAdManager;
import unnamed.InstanceHolder;
import unnamed.LabelComparator;
import unnamed.ReceiverRegistry;
import unnamed.PackageChangedReceiver;
import unnamed.PackageEntry;
import unnamed.PermissionIndex;
import unnamed.PkgChangeViewModel;
import unnamed.ResumeDelayer;

/**
* Show installed application list.
 */
final public class ListAppWnd extends blBaseGgFrgWnd implements InterstitialAdManager.Listener, Observer<InstanceHolder> {
	public static final int INITIAL_STATE = 0;

	public GridView appGrid;
	public AppAdapter adapter;
	public AppIconViewHelper itemViewHelper;
	public PackageChangedReceiver pkgChangedReceiver;

	/**
	 * Grid positions mean two things here. When filteredPositions is non-null, a position is an
	 * index into that list, whose values are indexes into sortedNames. When it is null, a position
	 * indexes sortedNames directly. Any code that replaces sortedNames must reset
	 * filteredPositions, as refreshAppList does.
	 */
	public static final class AppAdapter extends BaseAdapter implements Filterable {
		public final ListAppWnd hostWnd;
		public final PermissionIndex appData;
		/**
		 * This is null until refreshAppList first runs. Until then getCount reports 0, so the grid
		 * shows its empty view.
		 */
		public String[] sortedNames; // sorted by label
		public final PackageManager pkgManager;
		public final DefaultIconWorker iconLoader;
		public final AppFilter nameFilter;
		/**
		 * A null value means no filter is applied and every name is shown. A non-null list, even
		 * an empty one, shows only the names at those indexes.
		 */
		public ArrayList<Integer> filteredPositions;

		public final class AppFilter extends Filter {
			@Override
			public final Filter.FilterResults performFiltering(CharSequence constraint) {
				Filter.FilterResults r = new Filter.FilterResults();
				final int totalCount = (null == sortedNames)?0:sortedNames.length;
				// When there is no text to match, values stays null, so publishResults clears the
				// filter and the full list returns.
				if (0 == totalCount || null == constraint || 0 == constraint.length()) {	// No filter criteria, select all
					r.count = totalCount;
					r.values = null;
				} else {
					// The match is a case-insensitive substring test on each entry's sort key,
					// with both sides lowercased in the default locale. For example, the text
					// "Map" becomes "map" and matches a sort key of "Google Maps".
					String filterValue = constraint.toString().toLowerCase(Locale.getDefault());
					// The list is sized to the total count, the largest result a filter can give.
					ArrayList<Integer> filtered = new ArrayList<Integer>(totalCount);
					for (int i = 0; i < totalCount; ++i) {
						String packageName = sortedNames[i];
						PackageEntry pkgEntry = appData.packages.get(packageName);
						String sortKey = pkgEntry.getSortKey();
						if (sortKey.toLowerCase(Locale.getDefault()).contains(filterValue)) {
							filtered.add(Integer.valueOf(i));
						}
					}
					r.count = filtered.size();
					r.values = filtered;
				}
				return r;
			}

			@Override
			public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
				// Publishing a result replaces the index list wholesale and redraws the grid. A
				// null value from an unfiltered result goes back to showing every name.
				filteredPositions = (ArrayList<Integer>)results.values;
				notifyDataSetChanged();
			}
		}
		/*
		 *  Caller shall call refreshAppList explicitly after this method.
		 */
		public AppAdapter(ListAppWnd wnd) {
			hostWnd = wnd;
			appData = MainApp.getInstance().appData;
			sortedNames = null;
			nameFilter = new AppFilter();
			filteredPositions = null;
			pkgManager = MainApp.getInstance().getPkgManager();
			iconLoader = new DefaultIconWorker(wnd);
		}
		@Override
		public final int getCount() {
			final int count;
			if (null != filteredPositions) {
				count = filteredPositions.size();
			} else {
				count = (null == sortedNames)?0:sortedNames.length;
			}
			return count;
		}
		@Override
		public final Object getItem(int position) {
			if (null != filteredPositions) {
				// The visible position is translated to an index in sortedNames. For example, with
				// filteredPositions [3, 7], position 1 reads sortedNames[7].
				position = filteredPositions.get(position).intValue();
			}
			return (null == sortedNames)?null:sortedNames[position];
		}
		@Override
		public final long getItemId(int position) {
			// The id is the visible position itself and is not translated through the filter.
			return position;
		}
		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			final ListAppWnd wnd = hostWnd;
			// Recycled views are reused as they are and are only re-bound below.
			final View v = (null == convertView)?wnd.itemViewHelper.createItemView(parent, false):convertView;
			if (null != filteredPositions) {
				position = filteredPositions.get(position).intValue();
			}
			final String packageName = (null == sortedNames)?null:sortedNames[position];
			PackageEntry pkgInfo = appData.packages.get(packageName);
			// A name with no matching entry in appData leaves the view without a new binding.
			if (null != pkgInfo) {
				wnd.itemViewHelper.bindItemView(pkgInfo, v, iconLoader, pkgManager, null);
			}
			return v;
		}
		@Override
		public final Filter getFilter() {
			return nameFilter;
		}
	}

	@Override
	public final BannerAds CreateAdManager() {
		return new AdContainerController();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_app_wnd);
		SetSupportActionBar(R.id.toolbar_top);

		// The live data is observed with this activity as the lifecycle owner, so onChanged runs
		// only while the activity is active and then rebuilds the list.
		final EventBusViewModel vm = new ViewModelProvider(this).get(PkgChangeViewModel.class);
		vm.liveData.observe(this, this);
		itemViewHelper = new AppIconViewHelper(this);

		appGrid = (GridView)getView(R.id.app_grid);
		// With text filtering enabled, setFilterText in the search listener is routed to the
		// adapter's getFilter, that is, to AppFilter.
		appGrid.setTextFilterEnabled(true);
		appGrid.setEmptyView(getView(R.id.empty));
		adapter = new AppAdapter(this);
		appGrid.setAdapter(adapter);
		appGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				AppAdapter pAdapter = adapter;
				if (null != pAdapter) {
					blPausingBatchWorker iconWorker = pAdapter.iconLoader;
					// While flinging, icon loads are held back (paused).
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						iconWorker.pause();
					}else{
						// Icon loading resumes only while the activity is resumed, so scrolling
						// after onPause cannot undo its pause.
						if (pAdapter.hostWnd.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
							iconWorker.resume();						
						}
					}
				}
			}});
		// The receiver listens for this app-specific action and is unregistered again in
		// onDestroy.
		pkgChangedReceiver = new PackageChangedReceiver(this);
        IntentFilter intentToReceiveFilter = new IntentFilter();
        intentToReceiveFilter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
        ReceiverRegistry.register(this, pkgChangedReceiver, intentToReceiveFilter);

		AppAnalytics.trackScreen(this, "/ListApps");
	}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.list_app_wnd, menu);

		MenuItem menuItem = menu.findItem(R.id.menu_search);
		if (null != menuItem) {
			SearchView searchView = (SearchView)menuItem.getActionView();
			if (null != searchView) {
				searchView.setQueryHint(getString(R.string.find_apps));
				menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						return true;
					}
					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {
						// Collapsing the search action drops any filter, so the whole list shows
						// again.
						appGrid.clearTextFilter();
						return true;
					}
				});
				searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {
						return false;
					}
					@Override
					public boolean onQueryTextChange(String newText) {
						// Every keystroke refilters the grid; an empty text clears the filter. Returning
						// false keeps the SearchView's default handling.
						if (TextUtils.isEmpty(newText)) {
							appGrid.clearTextFilter();
						} else {
							appGrid.setFilterText(newText);
						}
						return false;
					}});
			}
		}
		return true;
	}
	@Override
	public final void onDestroy() {
		if (null != pkgChangedReceiver) {
			ReceiverRegistry.unregister(this, pkgChangedReceiver);
		}
		ResumeDelayer.getInstance().removeListener(this);
		super.onDestroy();
	}
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case R.id.menu_refresh:
			// After the reset, a dirty index is reloaded. Otherwise the grid is rebuilt from the
			// entries it already holds. Neither happens unless the activity is started.
			MainApp.getInstance().appData.reset(); // force load and refresh
			if (IsStarted()) {
				final PermissionIndex appData = MainApp.getInstance().appData;
				if (appData.dirty) {
					appData.load(this, true);
				} else {
					refreshAppList();
				}
			}
			ret = true;
			break;
		}
		if (!ret) {
			ret = super.onOptionsItemSelected(item);
		}
		return ret;
	}
	@Override
	public final void onPause() {
		final AppAdapter adp = adapter;
		if (null != adp) {
			// Icon loading is paused here and resumed in onResumeFragments. While paused, the
			// scroll listener does not resume it.
			adp.iconLoader.pause();
		}
		super.onPause();
	}
	@Override
	public final void onResumeFragments() {
		super.onResumeFragments();
		if (IsStarted()) {
			final PermissionIndex appData = MainApp.getInstance().appData;
			// A dirty index triggers a reload instead of a rebuild, the same branch that the
			// refresh menu item uses.
			if (appData.dirty) {
				appData.load(this, true);
			} else {
				refreshAppList();
			}
		}
		final AppAdapter adp = adapter;
		if (null != adp) {
			adp.iconLoader.resume();
		}
		// Ads are shown, and the delayed show is scheduled, only on the first call to
		// onResumeFragments in this activity's life.
		if (GetResumeFragmentsCalledCount() == 1) {
			ShowAds("/Ad/ListApps");
			ResumeDelayer.scheduleShow(this);
		}
	}
	@Override
	public final void onChanged(InstanceHolder event) {
		refreshAppList();
	}
	@Override
	public final void onAdDismissed() {
	}
	@Override
	public final void onShowRequested(boolean showNeeded) {
		// The activity is added as a ResumeDelayer listener only when a show is needed. onDestroy
		// removes it whether or not it was added.
		if (showNeeded) {
			ResumeDelayer resumeDelayer = ResumeDelayer.getInstance();
			resumeDelayer.addListener(this);
		}
	}
	public final void refreshAppList() {
		// The text filter is cleared before the names are replaced, so that a filter built for the
		// old array is not kept against the new one.
		appGrid.clearTextFilter();
		appGrid.requestFocus();
		AppAdapter adp = adapter;
		final PermissionIndex appData = adp.appData;
		final ArrayList<String> names = new ArrayList<String>(appData.packages.size());
		for (PackageEntry entry : appData.packages.values()) {
			names.add(entry.packageName);
		}
		final String[] sorted = names.toArray(new String[0]);
		// The names are ordered by LabelComparator using appData, which yields the label order
		// that AppFilter walks.
		Arrays.sort(sorted, new LabelComparator(appData));
		// Resetting the filter indexes before swapping in the new array keeps old indexes from
		// pointing into a list of a different length.
		adp.filteredPositions = null;
		adp.sortedNames = sorted;
		adp.notifyDataSetChanged();
	}
}
