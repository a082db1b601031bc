/*
 * Drawer-based activity that themes itself, styles the action bar and drawer header, and may place
 * a promotional panel fragment in the drawer footer. SetSupportActionBar stores that fragment in
 * adFragment, and the drawer open and close callbacks then show or hide its panel, so the panel
 * follows the drawer once added. Drawer menu choices open settings, more apps, sharing or the
 * about screen.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.lorsaza.gphone.aSpotCat.AboutWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

public abstract class BaseDrawerActivity extends DrawerBaseActivity {
	/**
	 * Null until SetSupportActionBar adds the panel, and its panelView may also be null; both
	 * drawer callbacks check both.
	 */
	public RecommendPanelFragment adFragment;

	public BaseDrawerActivity() {
		super();
		new PostNotificationPermission(this);
	}

	@Override
	public void OnLeftDrawerClosed(View drawerView) {
		super.OnLeftDrawerClosed(drawerView);
		if (null != adFragment && null != adFragment.panelView) {
			adFragment.panelView.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnLeftDrawerOpened(View drawerView) {
		super.OnLeftDrawerOpened(drawerView);
		if (null != adFragment && null != adFragment.panelView) {
			adFragment.panelView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void populateMenu(MenuBuilder menu, MenuInflater inflater) {
		inflater.inflate(R.menu.sliding_menu, menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so views created during creation use this theme.
		setTheme(AppHelper.getThemeResId(this));

		ScreenUtils.applyStatusBarColor(this, Color.TRANSPARENT);

		super.onCreate(savedInstanceState);

		menuTintColor = ThemeColors.getAccentColor(this);
	}

	@Override
	public void onResumeFragments() {
		super.onResumeFragments();
		AppActivity.notifyFragmentsResumed(this);
	}

	@Override
	public final void SetSupportActionBar(int layoutId) {
		SetSupportActionBar(layoutId, false, 0);

		ActionBar actionBar = getSupportActionBar();
		if (null != actionBar) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		int darkColor = ThemeColors.getPrimaryDarkColor(this);
		DrawerLayout drawerLayout = this.drawerLayout;
		if (null != drawerLayout) {
			drawerLayout.setStatusBarBackgroundColor(darkColor);
		}

		int accentColor = ThemeColors.getAccentColor(this);
		String appName = MainApp.getInstance().getAppName();
		ViewGroup headerContainer = headerView;
		if (null != headerContainer) {
			// Cleared first so calling this again doesn't stack a second title.
			headerContainer.removeAllViews();
			if (null != appName) {
				getLayoutInflater().inflate(R.layout.apdw_drawer_header_title, headerView, true);
				((TextView) ViewFinder.requireViewById(headerView, R.id.apdw_header_title)).setText(appName);
			}
			headerView.setBackgroundColor(accentColor);
			// Elevation is added only when the accent is not fully transparent; alpha 0 leaves the
			// header flat.
			if (Color.alpha(accentColor) > 0) {
				ViewCompat.setElevation(headerView, DisplayUtils.scaleDp(1));
			}

			// Height is changed only on API 28 and below: title bar height, plus status bar height
			// when hasStatusBarInset() is true; the requestLayout below applies it.
			final boolean noAction = Build.VERSION.SDK_INT > 28;
			if (!noAction) {
				ViewGroup.LayoutParams lp = headerView.getLayoutParams();
				lp.height = TitleBarUtils.getHeight(this);
				if (hasStatusBarInset()) {
					lp.height += ScreenUtils.getStatusBarHeight(this);
				}
			}
			headerContainer.setVisibility(View.VISIBLE);
			headerContainer.requestLayout();
		}
		boolean showOnDrawer = getResources().getBoolean(R.bool.show_house_ad_on_drawer);
		// All three must hold: resource flag true, ads allowed, and at least 10 uses; with 9 uses
		// no fragment is added and the footer keeps its current visibility.
		if (showOnDrawer && AdContainerController.shouldShowAds(this)
				&& PrefWnd.getAppUseCount(this) >= 10) {

			footerView.setVisibility(View.VISIBLE);
			int vid = footerView.getId();
			RecommendPanelFragment frag = new RecommendPanelFragment();
			Bundle args = new Bundle();
			args.putString("src", "DrawerAd");
			args.putString("app", "aSpotCat");
			args.putInt("bgi", 0);
			args.putInt("bgc", 0x616161);
			frag.setArguments(args);
			FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
			// replace on the footer's id swaps out any earlier panel instead of adding a second
			// one.
			trans.replace(vid, frag);
			AppHelper.commitSafely(this, trans);
			adFragment = frag;
		}
	}

	@Override
	public final void onDrawerMenuItemSelected(MenuItem item) {
		// Ids other than these four do nothing.
		int itemId = item.getItemId();
		if (itemId == R.id.menu_settings) {
			startActivity(new Intent(this, PrefWnd.class));
		} else if (itemId == R.id.menu_more_apps) {
			BrowserOpener.openMoreApps(this);
		} else if (itemId == R.id.menu_share_app) {
			CommonUtils.shareApp(this, 8);
		} else if (itemId == R.id.menu_about) {
			startActivity(new Intent(this, AboutWnd.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
