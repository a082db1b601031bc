/*
 * Shows a top-level dashboard whose list alternates menu rows with divider rows, and opens the
 * list screens for a result. The list stays disabled until onActivityResult re-enables it.
 * onCreate wires the adapter, click handling, a background animation, a package-change receiver,
 * an update observer and, on a fresh start, a conditional rating prompt; onDestroy undoes the
 * receiver and the ResumeDelayer registration. onPause and onResumeFragments toggle the shared
 * scan task's silent flag, and onResumeFragments also shows or hides the ad area.
 */
package com.lorsaza.gphone.aSpotCat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

import unnamed.AppAnalytics;
import unnamed.AppScanTask;
import unnamed.AppUpdater;
import unnamed.AdContainerController;
import unnamed.BannerAds;
import unnamed.BrowserOpener;
import unnamed.DelayedResumeTask;
import unnamed.InterstitialAdManager;
import unnamed.LaunchWhenState;
import unnamed.OptionsMenuObserver;
import unnamed.PackageChangeReceiver2;
import unnamed.PackageManagerProvider;
import unnamed.ReceiverRegistry;
import unnamed.ResumeDelayer;
import unnamed.ShowRateRequestTask;
import unnamed.ViewFinder;
import unnamed.UiDispatchers;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DashboardWnd extends MyBaseTopListWnd
	implements InterstitialAdManager.Listener
{
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Ad state applied by the last onResumeFragments; it is compared so the menu is invalidated
	 * and the ad attached only when the state flips, and reset in onCreate so the first resume
	 * with ads attaches one.
	 */
	public boolean adVisible;
	public PackageChangeReceiver2 pkgChangedReceiver;

	/**
	 * Parallel arrays indexed by list position, where a null title marks a divider row; getCount
	 * uses titles.length, so descriptions and icons must be at least that long.
	 */
	public static final class MenuAdapter extends BaseAdapter {
		public final LayoutInflater inflater;
		public final String[] titles;
		public final String[] descriptions;
		public final int[] icons;

		public MenuAdapter(Context context, String[] titles, String[] descriptions, int[] icons) {
			super();
			inflater = LayoutInflater.from(context);
			this.titles = titles;
			this.descriptions = descriptions;
			this.icons = icons;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a menu row and type 1 a divider; with getViewTypeCount at 2 the ListView
			// only hands back a convertView of the same type, which getView relies on when it
			// reuses views without checking their layout.
			if (titles[position] == null)
				return 1;
			return 0;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return titles[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			switch (getItemViewType(position)) {
			case 0:
				if (convertView == null)
					convertView = inflater.inflate(R.layout.dashboard_row, parent, false);
				{
					final ImageView imgView = (ImageView)ViewFinder.requireViewById(convertView, R.id.icon);
					// Any exception from setting the icon is ignored, so the row still gets its
					// title and description.
					try {
						imgView.setImageResource(icons[position]);
					} catch (Exception e) {
					}
				}
				((TextView)ViewFinder.requireViewById(convertView, R.id.name)).setText(titles[position]);
				final TextView tvDesc = (TextView)ViewFinder.requireViewById(convertView, R.id.desc);
				tvDesc.setText(descriptions[position]);
				// Visibility is set on every bind because recycled rows keep their old state; for
				// example, the last menu row has a null description, so its description view is
				// GONE.
				tvDesc.setVisibility(TextUtils.isEmpty(descriptions[position]) ? View.GONE : View.VISIBLE);
				 break;
			default:
				if (convertView == null)
					convertView = inflater.inflate(R.layout.dashboard_row_divider, parent, false);
				break;
			}
			return convertView;
		}
	}

	public static void start(Context context, boolean clearTask) {
		final Intent intent = new Intent(context, DashboardWnd.class);
		// Clearing the task leaves the dashboard as the only activity in a new task.
		if (clearTask)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Starting an activity from a non-Activity context needs NEW_TASK.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public BannerAds CreateAdManager() {
		return new AdContainerController();
	}

	@Override
	public int OnGetRequestCodeForStartInAppUpdateActivity() {
		// Distinct from request codes 10, 11 and 12, which the list screens use.
		return 20;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final MyListFrg listCtrl = listFragment;
		final View lv;
		if (listCtrl != null) {
			listCtrl.ensureList();
			lv = listCtrl.listView;
		} else
			lv = null;
		// The item click listener disables the list before starting a screen for a result; any
		// result, whatever its code, makes it clickable again.
		lv.setEnabled(true);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		SetTopWnd(true);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dashboard_wnd);
		SetSupportActionBar(R.id.toolbar_top);
		requireView(R.id.remove_ad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LicWnd.start(DashboardWnd.this);
			}
		});
		adVisible = false;

		// Even positions are menu rows and odd positions are dividers, with null title, null
		// description and icon 0.
		final MenuAdapter mAdapter = new MenuAdapter(this,
			new String[] {
				getString(R.string.list_app_by_pms_group),
				null,
				getString(R.string.list_app_by_bookmark),
				null,
				getString(R.string.list_app),
				null,
				getString(R.string.list_more),
				null
			},
			new String[] {
				getString(R.string.list_app_by_pms_group_desc),
				null,
				getString(R.string.list_app_by_bookmark_desc),
				null,
				getString(R.string.list_app_desc),
				null,
				null,
				null
			},
			new int[] {
				R.drawable.ic_permission,
				0,
				R.drawable.ic_bookmark,
				0,
				R.drawable.ic_apps,
				0,
				R.drawable.ic_more_apps,
				0
			}
		);
		{
			final MyListFrg listCtrl = listFragment;
			if (listCtrl != null)
				listCtrl.setListAdapter(mAdapter);
		}

		{
			final MyListFrg listCtrl = listFragment;
			final ListView lv;
			if (listCtrl != null) {
				listCtrl.ensureList();
				lv = listCtrl.listView;
			} else
				lv = null;
			lv.setDivider(null);
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final DashboardWnd wnd = DashboardWnd.this;
					// Dispatch goes by icon resource rather than position, so rows can move
					// without changing request codes. Divider rows carry icon 0 and match no
					// branch, so clicks on them do nothing.
					final int icon = ((MenuAdapter)parent.getAdapter()).icons[position];
					if (icon == R.drawable.ic_permission) {
						// Disabling the list blocks a second launch until onActivityResult; the
						// more-apps branch opens no result screen, so it leaves the list enabled.
						parent.setEnabled(false);
						wnd.startActivityForResult(new Intent(wnd, ListAppByPmsGroupWnd.class), 10);
					} else if (icon == R.drawable.ic_bookmark) {
						parent.setEnabled(false);
						wnd.startActivityForResult(new Intent(wnd, ListAppByBookmarkWnd.class), 12);
					} else if (icon == R.drawable.ic_apps) {
						parent.setEnabled(false);
						wnd.startActivityForResult(new Intent(wnd, ListAppWnd.class), 11);
					} else if (icon == R.drawable.ic_more_apps) {
						BrowserOpener.openMoreApps(wnd);
					}
				}});
		}

		final Animation animate = AnimationUtils.loadAnimation(this, R.anim.shake_n_fade);
		// Keeps the final frame of the animation after it ends instead of snapping back.
		animate.setFillAfter(true);
		requireView(R.id.bg).startAnimation(animate);

		pkgChangedReceiver = new PackageChangeReceiver2(this);
		{
			final IntentFilter filter = new IntentFilter();
			// The receiver only gets broadcasts with this custom action, and onDestroy unregisters
			// it.
			filter.addAction("com.lorsaza.gphone.aSpotCat.PkgChanged");
			ReceiverRegistry.register(this, pkgChangedReceiver, filter);
		}
		LicWnd.updateLicenseState(null);

		{
			final UpdateHandler observer = new UpdateHandler(this);
			final AppUpdater.UpdateViewModel updateViewModel = AppUpdater.UpdateViewModel.forActivity(this);
			// updateType is set before the observer is attached, so the first delivered value
			// already sees it.
			updateViewModel.updateType = 1;
			updateViewModel.allowedUpdateTypes.observe(this, new OptionsMenuObserver(observer));
		}

		// Runs only on first creation, not when the activity is recreated from saved state.
		if (savedInstanceState == null) {
			final int useCount = PrefWnd.getAppUseCount(this);
			if (useCount >= 10) {
				final long now = System.currentTimeMillis();
				final long requestRateTime = PackageManagerProvider.getFirstInstallTime(this);
				// ask for a rating once installed 14 days for frequent users, else 30 days
				if (requestRateTime != 0) {
					// 1209600000 ms is 14 days and 2592000000 ms is 30 days. With 15 uses and an
					// install 20 days ago, the 14-day check passes but neither 30 uses nor 30 days
					// is reached, so no prompt appears; with 30 uses at day 15 the prompt is
					// launched.
					if ((now - 1209600000L) >= requestRateTime) {
						if ((useCount >= 30) ||
							((now - 2592000000L) >= requestRateTime)) {
							final ShowRateRequestTask task = new ShowRateRequestTask(null);
							final Lifecycle.State state = Lifecycle.State.CREATED;
							BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), UiDispatchers.main.getImmediate(), CoroutineStart.DEFAULT,
								new LaunchWhenState(state, this, null, task));
						}
					}
				}
				
			}
		}

		AppAnalytics.trackScreen(this, "/Dashboard");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.dashboard_wnd, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		if (pkgChangedReceiver != null)
			ReceiverRegistry.unregister(this, pkgChangedReceiver);
		// Drops this window from the ResumeDelayer singleton, which onResumeFragments passes it to
		// through scheduleShow.
		ResumeDelayer.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		if (itemId == R.id.menu_settings) {
			startActivity(new Intent(this, PrefWnd.class));
			return true;
		}
		else if (itemId == R.id.menu_lic) {
			LicWnd.start(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// The scan task lives on the application object, so it outlives this activity; its dialog
		// reference is dropped even if dismissing it throws.
		final MainApp theApp = MainApp.getInstance();
		final AppScanTask appScanner = theApp.appData.loadTask;
		if (appScanner != null) {
			if (appScanner.progressDialog != null) {
				try {
					// The dialog is dismissed only when the task is not silent and the dialog is
					// showing.
					if (!appScanner.silent)
						if (appScanner.progressDialog.isShowing())
							appScanner.progressDialog.dismiss();
				} catch (Exception e) {
				}
				appScanner.progressDialog = null;
			}
			// Stays silent while paused; onResumeFragments clears the flag.
			appScanner.silent = true;
		}
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		final MenuItem itm = menu.findItem(R.id.menu_lic);
		// Once the app is ready the license item moves to the overflow; otherwise it stays pinned
		// in the action bar.
		if (itm != null)
			itm.setShowAsAction(MainApp.getInstance().ready ?
				MenuItem.SHOW_AS_ACTION_NEVER : MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();

		final MainApp theApp = MainApp.getInstance();
		final AppScanTask appScanner = theApp.appData.loadTask;
		if (appScanner != null)
			appScanner.silent = false;

		final View adView = requireView(R.id.remove_ad);
		// The remove-ad button follows shouldShowAds on every resume, while the menu and banner
		// work runs only on a change of adVisible.
		if (AdContainerController.shouldShowAds(this)) {
			adView.setVisibility(View.VISIBLE);
			if (!adVisible) {
				adVisible = true;
				invalidateOptionsMenu();

				{
					final AdContainerController mgr = (AdContainerController)GetAdManager();
					if (mgr != null)
						mgr.attachAd(this, "/Ad/Dashboard");
				}
			}
		} else {
			adView.setVisibility(View.GONE);
			if (adVisible) {
				adVisible = false;
				invalidateOptionsMenu();

				{
					final AdContainerController mgr = (AdContainerController)GetAdManager();
					if (mgr != null) {
						// On hiding, the banner container is collapsed only when an ad manager
						// exists and the container view is found.
						final ViewGroup bannerParent = findViewById(R.id.ad_container);
						if (bannerParent != null)
							bannerParent.setVisibility(View.GONE);
					}
				}
			}
		}

		// Only the first two calls do anything: the first schedules through ResumeDelayer, the
		// second launches a DelayedResumeTask with a 5000 ms delay tied to the RESUMED state.
		switch (GetResumeFragmentsCalledCount()) {
		case 1:
			ResumeDelayer.scheduleShow(this);
			break;
		case 2:
			{
				final DelayedResumeTask task = new DelayedResumeTask(5000L, this, null);
				final Lifecycle.State state = Lifecycle.State.RESUMED;
				BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), UiDispatchers.main.getImmediate(), CoroutineStart.DEFAULT,
					new LaunchWhenState(state, this, null, task));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * InterstitialAdManager.Listener callbacks are no-ops for this window.
	 */
	@Override
	public void onShowRequested(boolean isLatencyReduced) {
	}

	@Override
	public void onAdDismissed() {
	}

	/**
	 * The update callback that OptionsMenuObserver hands back to rebuild this window's menu.
	 */
	public static final class UpdateHandler implements AppUpdater.UpdateCallback {
		public final DashboardWnd this$0;

		public UpdateHandler(DashboardWnd wnd) {
			this$0 = wnd;
		}
	}
}
