/*
 * An abstract fragment-activity base that records lifecycle state in flags and posts actions to a
 * main-thread handler only while the window is usable. It also wires the top and split toolbars
 * and their menus, handles up navigation and a switchable back-press callback, and passes pause,
 * resume and destroy on to an optional ad manager. ShowTransparentNavigationBar registers views in
 * m_oAddExtraSpaces on Android 10 and later. The insets listener installed on the first
 * onResumeFragments then pads those views. onActivityResult stores the latest result, and the next
 * onResumeFragments replays it once through onActivityResultFragments.
 */
package com.lorsaza.gphone.base.gab.wnd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Space;
import android.widget.Spinner;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.LayoutRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ThemedSpinnerAdapter;
import androidx.appcompat.widget.TintTypedArray;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.Lifecycle;

import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.wnd.blBaseWnd;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.EmptySharedElementCallback;
import unnamed.ActionBase;
import unnamed.RomDetector;
import unnamed.ScreenUtils;
import unnamed.NavigationBarDetector;
import unnamed.ThemeResolver;
import unnamed.Poster;
import unnamed.PendingTask;
import unnamed.BaseActivity;
import unnamed.DisplayUtils;
import unnamed.AppHelper;
import unnamed.ActionToolbar;
import unnamed.AppLocale;
import unnamed.BooleanFlag;
import unnamed.AdContainerController;
import unnamed.BannerAds;
import unnamed.BaseApplication;
import unnamed.BaseFragmentActivity;
import unnamed.TaskManager;

/**
 * Subclasses must supply CreateAdManager, which onCreate calls once after super.onCreate. The
 * class serves as the split toolbar's menu click listener and implements Poster through a handler
 * on the main looper.
 */
@Keep
public abstract class blBaseGgFrgWnd extends BaseFragmentActivity implements Toolbar.OnMenuItemClickListener, Poster {
	public static final int NONE = 0;

	/**
	 * Appends an unselectable blank footer so the last row can scroll clear of a floating button;
	 * footer dividers are turned off so no line is drawn above the blank.
	 */
	public static void AddFooterViewForFab(Context ctx, @NonNull ListView lvMain) {
		View v = CreateFooterViewForFab(ctx);
		lvMain.addFooterView(v, null, false);
		lvMain.setFooterDividersEnabled(false);
	}

	/*fix any known sys mem leaks and etc. should be called from onDestroy()*/
	static void CleanupMemLeaksWhenOnDestroy(@NonNull Activity act) {
		blBaseWnd.flushLog();
	}

	public static View CreateFooterViewForFab(Context ctx) {
		Space v = new Space(ctx);
		// The dimension is rounded to the nearest pixel by adding 0.5 before truncating, so 80.6px
		// becomes 81 and 80.4px becomes 80.
		int h = (int)(0.5f + ctx.getResources().getDimension(R.dimen.bl_footer_h_for_fab));
		v.setMinimumHeight(h);
		return v;
	}

	/**
	 * Handles only the home item, finishing with the exit transition. onOptionsItemSelected
	 * reaches this only after _HandleNavigationUp returned false, for example when no parent
	 * activity is declared.
	 */
	public static boolean PreOnOptionsItemSelected(@NonNull Activity act, MenuItem item) {
		int nItemId = item.getItemId();
		if (nItemId == android.R.id.home) {
			ActivityCompat.finishAfterTransition(act);
			return true;
		}
		return false;
	}

	public static void PreOnSaveInstanceState(Bundle outState) {
		// A fixed key/value pair is always written first, so the saved bundle is never empty when
		// super.onSaveInstanceState sees it.
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
	}

	/**
	 * The layout is inflated as the action bar's custom view and its gravity is set. Both
	 * AppCompat and platform ActionBar.LayoutParams are handled; any other params type keeps its
	 * gravity unchanged.
	 */
	public static View SetActionBarCustomView(ActionBar actionBar, int resId, int nLayoutGravity) {
		actionBar.setCustomView(resId);
		View v = actionBar.getCustomView();
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		if (layoutParams instanceof ActionBar.LayoutParams) {
			((ActionBar.LayoutParams)layoutParams).gravity = nLayoutGravity;
		} else if (layoutParams instanceof android.app.ActionBar.LayoutParams) {
			((android.app.ActionBar.LayoutParams)layoutParams).gravity = nLayoutGravity;
		}
		return v;
	}

	@Deprecated
	public static void SetDefaultNightMode(boolean enabled) {
		// true follows the system night setting and false forces day mode; the overload with no
		// argument always follows the system.
		AppCompatDelegate.setDefaultNightMode(enabled ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO);
	}

	public static void SetDefaultNightMode() {
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
	}

	/**
	 * Null is invalid. Instances of this class, whether passed directly or found by unwrapping
	 * context wrappers, go through _IsWndInvalid; any other context is left to
	 * BaseActivity.IsWndInvalid.
	 */
	public static boolean IsWndInvalid(Context ctx) {
		if (ctx == null)
			return true;

		if (ctx instanceof blBaseGgFrgWnd)
			return _IsWndInvalid((blBaseGgFrgWnd)ctx);

		Context unwrapped = BaseActivity.unwrapContext(ctx);
		if (unwrapped instanceof blBaseGgFrgWnd)
			return _IsWndInvalid((blBaseGgFrgWnd)unwrapped);

		return BaseActivity.IsWndInvalid(ctx);
	}

	/**
	 * The platform's isDestroyed is used here, not m_bDestroyed, which onDestroy sets only after
	 * super.onDestroy returns.
	 */
	private static boolean _IsWndInvalid(@NonNull blBaseGgFrgWnd act) {
		if (act.isFinishing() || act.getWindow() == null)
			return true;
		else if (act.isDestroyed())
			return true;
		return false;
	}

	/**
	 * Set at the end of onDestroy; CanPost and IsDestroyed read it.
	 */
	private boolean m_bDestroyed;
	/**
	 * true from onSaveInstanceState until the next onStart, onResume or onRestoreInstanceState.
	 */
	private boolean m_bIsInstanceStateSaved;
	private boolean m_bIsTopWnd;
	/**
	 * Set in onCreate when a saved bundle is passed; onResume then marks the enter animation as
	 * done.
	 */
	private boolean m_bIsWndReCreated;
	private boolean m_bOnCreateOptionsMenuCalled;
	/**
	 * Set by onEnterAnimationComplete, by onStop, or by onResume of a recreated window.
	 */
	private boolean m_bOnEnterAnimationCompleteCalled;
	private boolean m_bVisible;
	/**
	 * -1 means no stored result. onActivityResult fills these three fields, and onResumeFragments
	 * replays them once and resets them.
	 */
	private int m_nLastActivityResultRequestCode = -1;
	private int m_nLastActivityResultResultCode;
	private Intent m_itLastActivityResultIntentData;
	/**
	 * Bound to the main looper, so posted actions run on the UI thread from whatever thread posts
	 * them; onDestroy empties it.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private MenuInflater m_mi;
	/**
	 * Created in onCreate, paused and resumed with the activity, and destroyed and nulled in
	 * onDestroy.
	 */
	private BannerAds m_mgrAd;
	private Toolbar m_tbTop;
	/**
	 * Non-null only while a split toolbar is in use after SetSupportActionBar; InflateMenu picks
	 * its path from this.
	 */
	private ActionToolbar m_tbSplit;
	/**
	 * Held from onSupportActionModeStarted until onSupportActionModeFinished.
	 */
	private ActionMode m_oActionMode;
	private int m_nResumeCalledCount;
	private int m_nResumeFragmentsCalledCount;
	/**
	 * Recorded by setTheme even when super.setTheme failed.
	 */
	private int m_nThemeResId;
	/**
	 * Records a view and its top or bottom padding at registration time. Each insets pass
	 * therefore sets original plus inset instead of adding again: an original top of 8 with a 24px
	 * status bar gives 32, and a later pass with 30 gives 38, not 62.
	 */
	public static final class ExtraSpace {
		public final View view;
		public final boolean enabled;
		public final boolean isTop;
		public final int originalPadding;
		public ExtraSpace(View view, boolean isTop) {
			this.view = view;
			this.enabled = true;
			this.isTop = isTop;
			if (isTop)
				originalPadding = view.getPaddingTop();
			else
				originalPadding = view.getPaddingBottom();
		}
	}
	/**
	 * Filled by ShowTransparentNavigationBar on Android 10 and later and read by
	 * OnApplyWindowInsetsToRootView. Registering the same view twice adds two entries that write
	 * the same value.
	 */
	private final ArrayList<ExtraSpace> m_oAddExtraSpaces = new ArrayList<>();

	/**
	 * May return null, in which case every ad call is skipped.
	 */
	@Nullable abstract public BannerAds CreateAdManager();

	/**
	 * Registered in onCreate and enabled only while closing by back press is disabled.
	 */
	@Nullable private OnBackPressedCallback m_cbOnBackPressed;
	private boolean m_bDisableBackPressCloseWnd = false;
	/**
	 * Passed to AddOnBackPressedCallback as the BooleanFlag; it returns true while
	 * m_bDisableBackPressCloseWnd is set.
	 */
	private boolean _OnBackPressed() {
		if (m_bDisableBackPressCloseWnd)
			return true;
		return false;
	}

	private boolean _ShouldEnableOnBackPressedCallback() {
		return m_bDisableBackPressCloseWnd;
	}

	/**
	 * Before onCreate the callback is still null, so a flag set earlier takes effect when onCreate
	 * registers the callback with the current value.
	 */
	private void _UpdateOnBackPressedCallbackEnabledState() {
		if (m_cbOnBackPressed != null)
			m_cbOnBackPressed.setEnabled(_ShouldEnableOnBackPressedCallback());
	}

	@Nullable public OnBackPressedCallback AddOnBackPressedCallback(boolean enabled, @Nullable BooleanFlag enabledCheck) {
		return AppHelper.attachBackPressCallback(this, enabled, enabledCheck);
	}

	public OnBackPressedCallback AddOnBackPressedCallback(@Nullable BooleanFlag enabledCheck) {
		return AppHelper.attachBackPressCallback(this, true/*enabled*/, enabledCheck);
	}

	/**
	 * The spinner is inflated with the toolbar's context so it takes the toolbar's theme. It is
	 * not attached while inflating, then added after the toolbar's existing children.
	 */
	public Spinner AddSpinnerToToolBar(@NonNull Toolbar tb, @LayoutRes int globalNavDropdownLayout, @NonNull ThemedSpinnerAdapter adapter) {
		LayoutInflater inflater = LayoutInflater.from(tb.getContext());
		Spinner spinner = (Spinner)inflater.inflate(globalNavDropdownLayout, tb, false);
		spinner.setAdapter(adapter);
		tb.addView(spinner);
		return spinner;
	}

	/**
	 * Requires both the own destroyed flag to be clear and the window to be valid.
	 */
	public final boolean CanPost() {
		return !IsDestroyed() && !IsWndInvalid();
	}

	/**
	 * Lazily creates and caches a MenuInflater for this activity; InflateMenu uses getMenuInflater
	 * instead.
	 */
	@Nullable public MenuInflater GetActivityMenuInflater() {
		if (m_mi == null) {
			m_mi = new MenuInflater(this);
		}
		return m_mi;
	}

	@Nullable public BannerAds GetAdManager() {
		return m_mgrAd;
	}

	@NonNull public Lifecycle.State GetCurrentLifecycleState() {
		return getLifecycle().getCurrentState();
	}

	@Nullable public Toolbar GetMainToolbar() {
		return m_tbTop;
	}

	public final int GetResumeCalledCount() {
		return m_nResumeCalledCount;
	}

	public final int GetResumeFragmentsCalledCount() {
		return m_nResumeFragmentsCalledCount;
	}

	/**
	 * May be null; RequireRootView throws in that case.
	 */
	@Nullable public View GetRootView() {
		return blBaseWnd.findContentView(this);
	}

	@Nullable public ActionToolbar GetSplitToolbar() {
		return m_tbSplit;
	}

	public int GetThemeResId() {
		return m_nThemeResId;
	}

	/**
	 * The result comes only from ScreenUtils.isFullScreen; no navigation bar check is made here.
	 */
	public final boolean HasVisibleTransparentNavigationBarAtBottom() {
		return ScreenUtils.isFullScreen(this);
	}

	/**
	 * Passes 0 as the split menu, so only the main menu is inflated; with a split toolbar active
	 * it still goes into the given menu.
	 */
	public void InflateMenu(@MenuRes int nMenuResId, @NonNull Menu menu) {
		InflateMenu(nMenuResId, 0, menu);
	}

	public final boolean IsActionModeStarted() {
		return m_oActionMode != null;
	}

	public boolean IsChangingConfigurations() {
		return isChangingConfigurations();
	}

	@Keep
	public boolean IsDestroyed() {
		return m_bDestroyed;
	}

	@Keep
	public boolean IsInstanceStateSaved() {
		return m_bIsInstanceStateSaved;
	}

	public final boolean IsOnCreateOptionsMenuCalled() {
		return m_bOnCreateOptionsMenuCalled;
	}

	public boolean IsOnEnterAnimationCompleteCalled() {
		return m_bOnEnterAnimationCompleteCalled;
	}

	public boolean IsReCreated() {
		return m_bIsWndReCreated;
	}

	/**
	 * true in STARTED and RESUMED.
	 */
	public boolean IsStarted() {
		return GetCurrentLifecycleState().isAtLeast(Lifecycle.State.STARTED);
	}

	public boolean IsTopWnd() {
		return m_bIsTopWnd;
	}

	public boolean IsVisible() {
		return m_bVisible;
	}

	@Keep
	public boolean IsWndInvalid() {
		return IsWndInvalid(this);
	}

	/**
	 * Runs from the root view's insets listener. Each recorded view gets its original top padding
	 * plus the system bars' top inset, or its original bottom padding plus the bottom inset. The
	 * other three sides keep their current values.
	 */
	public void OnApplyWindowInsetsToRootView(@NonNull View viewApplyTo, @NonNull WindowInsetsCompat insets) {
		ArrayList<ExtraSpace> lst = m_oAddExtraSpaces;
		if (lst.size() > 0) {
			// systemBars covers the status bar and the navigation bar together.
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			for (ExtraSpace space : lst) {
				boolean enabled = space.enabled;
				boolean isTop = space.isTop;
				int orgPadding = space.originalPadding;
				View v = space.view;
				if (enabled) {
					if (isTop)
						v.setPadding(v.getPaddingLeft(), orgPadding + systemBars.top, v.getPaddingRight(), v.getPaddingBottom());
					else
						v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), orgPadding + systemBars.bottom);
				} else {
					// For entries not enabled, the same sum is set as the top or bottom margin
					// instead, keeping the other three margins; views whose params carry no
					// margins are left alone.
					ViewGroup.LayoutParams lps = v.getLayoutParams();
					if (lps instanceof ViewGroup.MarginLayoutParams) {
						ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)lps;
						if (isTop) {
							int l = margins.leftMargin;
							int t = orgPadding + systemBars.top;
							int r = margins.rightMargin;
							int b = margins.bottomMargin;
							ViewGroup.LayoutParams lpsRuntime = v.getLayoutParams();
							if (lpsRuntime instanceof ViewGroup.MarginLayoutParams) {
								((ViewGroup.MarginLayoutParams)lpsRuntime).setMargins(l, t, r, b);
								v.requestLayout();
							}
						} else {
							int l = margins.leftMargin;
							int t = margins.topMargin;
							int r = margins.rightMargin;
							int b = orgPadding + systemBars.bottom;
							ViewGroup.LayoutParams lpsRuntime = v.getLayoutParams();
							if (lpsRuntime instanceof ViewGroup.MarginLayoutParams) {
								((ViewGroup.MarginLayoutParams)lpsRuntime).setMargins(l, t, r, b);
								v.requestLayout();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Attaches the window's banner, if it has an ad manager, to its ad_container slot: the slot is
	 * hidden while no ads are due, else the banner loads there once the window can take posts.
	 */
	public void ShowAds(String adTag) {
		// Only a manager that also implements AdContainerController is attached; a null or other
		// manager is ignored.
		final BannerAds mgr = m_mgrAd;
		if (mgr instanceof AdContainerController)
			((AdContainerController) mgr).attachAd(this, adTag);
	}

	@Override
	public void Post(@NonNull ActionBase run) {
		// Dropped without notice when the window cannot take posts; anything already queued is
		// removed in onDestroy.
		if (CanPost())
			m_handler.post(run);
	}

	@Override
	public void PostDelayed(@NonNull ActionBase run, long delayMillis) {
		if (CanPost()) {
			m_handler.postDelayed(run, delayMillis);
		}
	}

	public void RemovePostedRunnable(@NonNull ActionBase run) {
		// Works at any time, also after destroy, because it only touches the handler queue.
		m_handler.removeCallbacks(run);
	}

	/**
	 * onResumeFragments depends on this throwing when no content view is found, instead of passing
	 * null on.
	 */
	@NonNull public View RequireRootView() {
		View v = blBaseWnd.findContentView(this);
		if (v == null)
			throw new NullPointerException();
		return v;
	}

	/**
	 * Applies the new flag to the registered callback at once.
	 */
	public void SetBackPressToCloseWndDisabled(boolean disabled) {
		m_bDisableBackPressCloseWnd = disabled;
		_UpdateOnBackPressedCallbackEnabledState();
	}

	public void SetSupportActionBar(@IdRes int nToolBarResId) {
		SetSupportActionBar(nToolBarResId, false, 0);
	}

	/**
	 * With the flag true, the resource boolean decides whether the split toolbar is used;
	 * otherwise it is used whenever its id is non-zero. For example, (top, true, split) with the
	 * boolean false hides the split bar and clears m_tbSplit, so InflateMenu puts everything in
	 * the main menu.
	 */
	public void SetSupportActionBar(@IdRes int nToolBarResId, boolean bUseSplitActionBarIfSplitActionBarIsNarrow, @IdRes int nSplitToolBarResId) {
		boolean bActuallyUseSplitToolBar;

		bActuallyUseSplitToolBar = bUseSplitActionBarIfSplitActionBarIsNarrow ? getResources().getBoolean(R.bool.abc___split_action_bar_is_narrow) : (nSplitToolBarResId != 0);
		// A missing id yields null, and then no support action bar is set.
		m_tbTop = (Toolbar)getView(nToolBarResId);
		if (m_tbTop != null)
			setSupportActionBar(m_tbTop);
		if (nSplitToolBarResId != 0) {
			m_tbSplit = getView(nSplitToolBarResId);
			if (m_tbSplit != null) {
				if (bActuallyUseSplitToolBar) {
					m_tbSplit.setVisibility(View.VISIBLE);
					m_tbSplit.setOnMenuItemClickListener(this);
				} else {
					m_tbSplit.setVisibility(View.GONE);
					m_tbSplit.setOnMenuItemClickListener(null);
					m_tbSplit = null;
				}
			}
		}
	}

	public void SetTopWnd(boolean bIsTopWnd) {
		m_bIsTopWnd = bIsTopWnd;
	}

	/**
	 * Checks and configures the translucent navigation bar for the activity and its layout views.
	 * This method is intended to handle navigation bar transparency by applying necessary flags
	 * to the window, adjusting the provided views with padding adjustments for system insets,
	 * and changing the navigation bar color based on the theme's light or dark mode.
	 *
	 * @param v view to be adjusted for translucent navigation bar at top/status bar location
	 * @param vBottom view to be adjusted for translucent navigation bar at bottom/navigation bar location
	 *
	 * @return true if window has translucent navigation bar displayed, false otherwise
	 */
	public boolean ShowTransparentNavigationBar(View v, View vBottom) {
		Activity act = this;
		int apiLevel = Build.VERSION.SDK_INT;
		// Stays false unless the bottom navigation bar branch finds a decor view.
		boolean status = false;

		// Only windows with a navigation bar at the bottom are changed; everywhere else the window
		// is left untouched and false is returned.
		if (ScreenUtils.isNavigationBarAtBottom(act) && NavigationBarDetector.hasNavigationBar(this)) {
			// set translucent navigation bar only if we have one
			Window w = act.getWindow();
			View topView = w.getDecorView();
			if (topView != null) {
				int systemUiVisibility = topView.getSystemUiVisibility();
				// LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION lets content draw behind the
				// navigation bar while the reported insets stay steady.
				int vis = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
				// The light navigation bar flag exists from API 26. A light theme gives dark
				// navigation icons, and light is assumed when the attribute is missing or cannot
				// be read.
				if (apiLevel >= 26) {
					TintTypedArray t = ThemeResolver.resolveAttr(act, R.attr.isLightTheme);
					boolean isLightTheme = true;
					if (t != null) {
						try {
							isLightTheme = t.getBoolean(0, true);
						} catch (Exception e) {
						} finally {
							t.recycle();
						}
					}
					if (isLightTheme)
						vis |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
				}

				// keep the light status bar flag that is already set
				if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
					vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				// This replaces the whole flag set, so any earlier flags other than the light
				// status bar are dropped.
				w.getDecorView().setSystemUiVisibility(vis);

				if (v != null) {
					// From Android 10 the padding is deferred to the insets listener. Earlier
					// versions add the status bar height to the current top padding right away.
					if (RomDetector.isAndroid10OrLater()) {
						m_oAddExtraSpaces.add(new ExtraSpace(v, true/*top*/));
					} else {
						int nNavigationBarHeight = ScreenUtils.getStatusBarHeight(act);
						v.setPadding(v.getPaddingLeft() + 0/*pad.left*/, v.getPaddingTop() + nNavigationBarHeight, v.getPaddingRight() + 0/*pad.right*/, v.getPaddingBottom() + 0/*pad.bottom*/);
					}
					// Turning off clipping to padding lets children draw and scroll through the
					// padded strip under the bar.
					if (v instanceof ViewGroup)
						((ViewGroup) v).setClipToPadding(false);
				}

				if (vBottom != null) {
					if (RomDetector.isAndroid10OrLater()) {
						m_oAddExtraSpaces.add(new ExtraSpace(vBottom, false/*top*/));
					} else {
						int nNavigationBarHeight = ScreenUtils.getNavigationBarHeight(act);
						vBottom.setPadding(vBottom.getPaddingLeft() + 0/*pad.left*/, vBottom.getPaddingTop() + 0/*pad.top*/, vBottom.getPaddingRight() + 0/*pad.right*/, vBottom.getPaddingBottom() + nNavigationBarHeight);
					}
					if (vBottom instanceof ViewGroup)
						((ViewGroup) vBottom).setClipToPadding(false);
				}

				if (ScreenUtils.isTranslucentStatus(this)) {
					// Uses gabStatusBarBackgroundColor, falling back to colorPrimaryDark and then
					// black; the alpha is then forced to 0xF0, so 0xFF3F51B5 becomes 0xF03F51B5.
					int statusBarColor = ThemeResolver.resolveColor(this, R.attr.gabStatusBarBackgroundColor, ThemeResolver.resolveColor(this, R.attr.colorPrimaryDark, Color.BLACK));
					statusBarColor &= 0x00FFFFFF;
					statusBarColor |= 0xF0000000;
					ScreenUtils.applyStatusBarColor(this, statusBarColor);
				}

				// navigation bar color depends on the theme
				int navBarColor = Color.argb(0x60, 0x00, 0x00, 0x00);
				if (apiLevel >= 26) {
					TintTypedArray t = ThemeResolver.resolveAttr(this, R.attr.isLightTheme);
					boolean isLightTheme = true;
					if (t != null) {
						try {
							isLightTheme = t.getBoolean(0, true);
						} catch (Exception e) {
						} finally {
							t.recycle();
						}
					}
					if (isLightTheme)
						navBarColor = Color.argb(0x80, 0xFF, 0xFF, 0xFF);
				}

				Window windowAtt = getWindow();
				if (windowAtt != null) {
					Window topWnd = getWindow();
					boolean bTranslucentNavigation = false;
					if (topWnd != null) {
						// Translucent navigation counts as on when either the theme attribute or
						// the window flag says so.
						TypedArray attrs = obtainStyledAttributes(new int[] {android.R.attr.windowTranslucentNavigation});
						bTranslucentNavigation = attrs.getBoolean(0, false);
						attrs.recycle();
						WindowManager.LayoutParams wndLps = topWnd.getAttributes();
						if ((wndLps.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0)
							bTranslucentNavigation = true;
					}
					// setNavigationBarColor only takes effect with
					// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and translucent navigation off, so the
					// flag is added only when neither translucent mode is on.
					if (!bTranslucentNavigation && !ScreenUtils.isTranslucentStatus(this)) {
						windowAtt.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
					}
					windowAtt.setNavigationBarColor(navBarColor);
				}
				status = true;
			}
		}

		return status;
	}

	@CallSuper
	@Override
	public void applyOverrideConfiguration(@NonNull Configuration overrideConfiguration) {
		// The stored locale is written into the override before it is passed on, so resources
		// resolve with it.
		AppLocale.applyStoredLocale(overrideConfiguration);
		super.applyOverrideConfiguration(overrideConfiguration);
	}

	@CallSuper
	@Override
	public void attachBaseContext(@NonNull Context newBase) {
		// The platform accepts an override configuration only before resources are first used, so
		// this call must stay right after super.attachBaseContext. It also runs applyStoredLocale
		// through the override method above.
		super.attachBaseContext(newBase);
		Configuration oConf = AppLocale.getConfigurationCopy();
		applyOverrideConfiguration(oConf);
	}

	@Nullable
	public final <E extends View> E getView(@IdRes int nId) {
		return findViewById(nId);
	}

	@CallSuper
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the latest result is kept; a second result arriving before the next
		// onResumeFragments overwrites the first.
		m_nLastActivityResultRequestCode = requestCode;
		m_nLastActivityResultResultCode = resultCode;
		m_itLastActivityResultIntentData = data;
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hook with an empty body; onResumeFragments calls it once per stored result, before
	 * super.onResumeFragments.
	 */
	public void onActivityResultFragments(int requestCode, int resultCode, Intent data) {
		;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@CallSuper
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The first creation gets a null bundle, and recreation after a configuration change or
		// process death gets a non-null one.
		m_bIsWndReCreated = savedInstanceState != null;
		// On API 29 and later, empty shared-element callbacks are installed for enter and exit
		// before super.onCreate.
		if (Build.VERSION.SDK_INT >= 29) {
			this.setEnterSharedElementCallback(new EmptySharedElementCallback());
			this.setExitSharedElementCallback(new EmptySharedElementCallback());
		}

		// Errors in super.onCreate are reported and swallowed, so density, the ad manager, the
		// label and the back callback are still set up.
		try {
			super.onCreate(savedInstanceState);
		} catch (IllegalStateException e) {
			BaseApplication.reportError("blBaseGgFrgWnd.onCreate()", e);
		} catch (Exception e) {
			BaseApplication.reportError("blBaseGgFrgWnd.onCreate()", e);
		}
		DisplayUtils.initDensity(this);

		m_mgrAd = CreateAdManager();

		blBaseWnd.applyActivityLabel(this);

		// Registered last, with the enabled state taken from the current flag.
		m_cbOnBackPressed = AddOnBackPressedCallback(_ShouldEnableOnBackPressedCallback(), new BooleanFlag() { @Override public final boolean isEnabled() { return _OnBackPressed(); } });
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		m_bOnCreateOptionsMenuCalled = true;
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		// The ad manager is destroyed before super.onDestroy, and nulled so that later pause or
		// resume calls skip it.
		if (m_mgrAd != null) {
			m_mgrAd.destroy();
			m_mgrAd = null;
		}
		// walk the pending tasks of the shared task manager
		TaskManager oTaskManager;
		// The shared TaskManager is created under the class lock if none exists yet.
		synchronized (TaskManager.class) {
			if (TaskManager.instance == null)
				TaskManager.instance = new TaskManager();
			oTaskManager = TaskManager.instance;
		}
		LinkedBlockingQueue<PendingTask> tasks = oTaskManager.tasks;
		if (tasks != null) {
			for (PendingTask oTask : tasks) {
				Objects.requireNonNull(oTask);
			}
		}
		// Failures in super.onDestroy are reported. The code after them still runs, so the flag is
		// set and the queue is emptied.
		try {
			super.onDestroy();
		} catch (Throwable e) {
			BaseApplication.reportError("error", e);
		}
		m_bDestroyed = true;
		// A null token removes every pending callback and message, so actions already posted never
		// run after destroy.
		m_handler.removeCallbacksAndMessages(null);
		CleanupMemLeaksWhenOnDestroy(this);
	}

	@Override
	public void onEnterAnimationComplete() {
		m_bOnEnterAnimationCompleteCalled = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys on an invalid window are not consumed, and an IllegalStateException from super
		// counts as consumed.
		if (IsWndInvalid())
			return false;
		try {
			return super.onKeyDown(keyCode, event);
		} catch (IllegalStateException ignore) {
			return true;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (IsWndInvalid())
			return false;
		try {
			return super.onKeyUp(keyCode, event);
		} catch (IllegalStateException ignore) {
			return true;
		}
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		// Split toolbar clicks go through the same option handling as action bar items.
		return onOptionsItemSelected(item);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Parent-activity navigation is tried first; if it does not apply,
		// PreOnOptionsItemSelected finishes the activity on home, and other items go to super.
		if (_HandleNavigationUp(item))
			return true;
		if (PreOnOptionsItemSelected(this, item))
			return true;
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// Marked invisible and ads paused before super.onPause.
		m_bVisible = false;
		if (m_mgrAd != null)
			m_mgrAd.pause();
		super.onPause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		m_bIsInstanceStateSaved = false;
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Throwable e) {
			BaseApplication.reportError("onRestoreInstanceState err:", e);
		}
	}

	@Override
	public void onResume() {
		// Counts every resume, the first one included.
		m_nResumeCalledCount++;

		m_bIsInstanceStateSaved = false;
		try {
			super.onResume();
		} catch (Throwable e) {
		}
		m_bVisible = true;
		// A recreated window treats its enter animation as done from its first resume on.
		if (IsReCreated()) {
			m_bOnEnterAnimationCompleteCalled = true;
		}

		if (m_mgrAd != null)
			m_mgrAd.resume();
	}

	@Override
	public void onResumeFragments() {
		// Only on the first call, the insets listener is installed on the root view. Returning the
		// insets unchanged leaves them for child views as well.
		if (++m_nResumeFragmentsCalledCount == 1) {
			ViewCompat.setOnApplyWindowInsetsListener(RequireRootView(), new OnApplyWindowInsetsListener() {
				@NonNull
				@Override
				public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
					OnApplyWindowInsetsToRootView(v, insets);
					return insets;
				}
			});
		}
		// Replays the stored result once and clears the intent reference; the result code is left
		// as it was.
		if (m_nLastActivityResultRequestCode != -1) {
			onActivityResultFragments(m_nLastActivityResultRequestCode, m_nLastActivityResultResultCode, m_itLastActivityResultIntentData);
			m_nLastActivityResultRequestCode = -1;
			m_itLastActivityResultIntentData = null;
		}
		super.onResumeFragments();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The flag is set before super so code running during the save already sees it; errors
		// from super are swallowed.
		m_bIsInstanceStateSaved = true;
		PreOnSaveInstanceState(outState);
		try {
			super.onSaveInstanceState(outState);
		} catch (Throwable e) {
		}
	}

	@Override
	public void onStart() {
		m_bIsInstanceStateSaved = false;
		super.onStart();
	}

	@Override
	public void onStop() {
		// The enter animation counts as done once the window stops, even if
		// onEnterAnimationComplete never came.
		m_bOnEnterAnimationCompleteCalled = true;
		super.onStop();
	}

	@Override
	public void onSupportActionModeFinished(@NonNull ActionMode oMode) {
		// Cleared before super so IsActionModeStarted is already false during super's handling.
		m_oActionMode = null;
		super.onSupportActionModeFinished(oMode);
	}

	@Override
	public void onSupportActionModeStarted(@NonNull ActionMode oMode) {
		super.onSupportActionModeStarted(oMode);
		// Stored after super has handled the start.
		m_oActionMode = oMode;
	}

	@NonNull
	public final <E extends View> E requireView(@IdRes int nId) {
		// Same lookup as getView but throws when the id is missing.
		View view = getView(nId);
		if (view == null)
			throw new NullPointerException();
		return (E)view;
	}

	@Override
	public void setTheme(int nResId) {
		try {
			// A failing super.setTheme is reported; the id is recorded and fixTranslucentWindow
			// runs either way.
			super.setTheme(nResId);
		} catch (Throwable e) {
			BaseApplication.reportError("blBaseGgFrgWnd.setTheme()", e);
		}

		m_nThemeResId = nResId;
		blBaseWnd.fixTranslucentWindow(this);
	}

	/*
	 * Inflates the main menu and, if a split toolbar is used, the split menu into it.
	 * Items of the split menu marked "if room" are promoted to "always" while they fit the screen width.
	 */
	@Nullable
	public Menu InflateMenu(@MenuRes int nMenuResId, @MenuRes int nSplitMenuResId, @NonNull Menu menu) {
		// The activity's own getMenuInflater is used here, not the cached m_mi.
		MenuInflater menuInflater = getMenuInflater();
		if (m_tbSplit != null) {
			if (nMenuResId != 0)
				menuInflater.inflate(nMenuResId, menu);
			if (nSplitMenuResId != 0) {
				ActionToolbar tbSplit = m_tbSplit;
				Menu menuSplit = tbSplit.getMenu();
				// The split menu is cleared first so repeated calls do not add items twice.
				menuSplit.clear();
				menuInflater.inflate(nSplitMenuResId, menuSplit);
				int nCount = menuSplit.size();
				Point ptScreen = new Point();
				DisplayUtils.getRealWindowSize(tbSplit.getContext(), ptScreen);
				// Each action slot is taken as 56dp; a 1080px-wide window at density 3 gives 168px
				// slots and 6 slots.
				int nItemWidth = DisplayUtils.dpToPx(56);
				int nMaxItems = ptScreen.x / nItemWidth;
				int nNever = 0;
				int nIfRoom = 0;
				int nAlways = 0;
				for (int i = 0; i < nCount; i++) {
					MenuItem item = menuSplit.getItem(i);
					// Visible items are counted by their show-as-action mode; hidden items and
					// other item types are skipped.
					if (item.isVisible() && item instanceof MenuItemImpl) {
						MenuItemImpl itemImpl = (MenuItemImpl)item;
						if (itemImpl.requiresActionButton())
							nAlways++;
						else if (itemImpl.requestsActionButton())
							nIfRoom++;
						else
							nNever++;
					}
				}
				// reserve one slot for the overflow button
				if (nNever > 0 || nIfRoom + nAlways > nMaxItems)
					nMaxItems--;
				// ifRoom items are promoted to always, in order, until the slots fill. With 6
				// slots, 1 always, 4 ifRoom and 1 never item, one slot goes to overflow, leaving
				// 5, and all 4 are promoted; with 7 ifRoom items only the first 4 would be.
				if (nAlways < nMaxItems) {
					for (int i = 0; i < nCount; i++) {
						MenuItem item = menuSplit.getItem(i);
						if (item.isVisible() && ((MenuItemImpl)item).requestsActionButton()) {
							item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
							if (++nAlways >= nMaxItems)
								break;
						}
					}
				}
			}
			return m_tbSplit.getMenu();
		}
		// Without a split toolbar both menus go into the given menu, and null is returned.
		if (nMenuResId != 0)
			menuInflater.inflate(nMenuResId, menu);
		if (nSplitMenuResId != 0)
			menuInflater.inflate(nSplitMenuResId, menu);
		return null;
	}

	/**
	 * The parent comes from NavUtils. When the parent needs a new task, a synthetic back stack is
	 * built; otherwise the parent is started with CLEAR_TOP and this activity finishes. Returns
	 * true whenever a parent intent exists; no parent or an exception returns false.
	 */
	private boolean _HandleNavigationUp(MenuItem oItem) {
		int nItemId = oItem.getItemId();
		if (nItemId == android.R.id.home) {
			try {
				Intent oIntent = NavUtils.getParentActivityIntent(this);
				if (oIntent != null) {
					if (NavUtils.shouldUpRecreateTask(this, oIntent)) {
						TaskStackBuilder oTaskStackBuilder = TaskStackBuilder.create(this);
						ComponentName oCN = oIntent.getComponent();
						// A missing component is resolved through the package manager. If it still
						// cannot be resolved, only the intent itself is stacked.
						if (oCN == null) {
							oCN = oIntent.resolveActivity(getPackageManager());
						}
						if (oCN != null) {
							oTaskStackBuilder.addParentStack(oCN);
						}
						oTaskStackBuilder.addNextIntent(oIntent);
						oTaskStackBuilder.startActivities();
					} else {
						oIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(oIntent);
						this.finish();
					}
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
}
