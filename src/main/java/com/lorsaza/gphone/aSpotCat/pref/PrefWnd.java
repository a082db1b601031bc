/*
 * Hosts the settings screen and provides static helpers over the default SharedPreferences:
 * version tracking, use count, grid columns, the system-app filter and system colors. onCreate
 * installs the preference fragment that PrefController creates, and the controller binds each
 * preference key to its click listener and reacts to changes in two settings. On the first
 * fragment resume, it requests ads for "/Ad/Settings" and schedules a delayed show, registers with
 * ResumeDelayer when asked, and removes itself in onDestroy.
 */
package com.lorsaza.gphone.aSpotCat.pref;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;

import unnamed.AdContainerController;
import unnamed.AppAnalytics;
import unnamed.AppHelper;
import unnamed.BannerAds;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import unnamed.BaseApplication;
import unnamed.DisplayUtils;
import unnamed.EditorApplier;
import unnamed.InterstitialAdManager;
import unnamed.PermissionIndex;
import unnamed.PrefControllerBase;
import unnamed.ResumeDelayer;
import unnamed.ThemeResolver;

@SuppressLint("CommitPrefEdits")
public final class PrefWnd extends blBaseGgFrgWnd implements PrefControllerBase.Host, InterstitialAdManager.Listener {

    public static final int MODE_DEFAULT = 0;

    public final PrefController controller = new PrefController(this);

    /**
     * Parses the app_version_code string, so a non-integer value throws NumberFormatException. It
     * then stores the number as "last_ver", applies the edit through EditorApplier, and cancels
     * notification 100, ignoring any failure from that cancel.
     */
    public static void saveLastVersion(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        int verCode = Integer.parseInt(
                context.getResources().getString(R.string.app_version_code));
        editor.putInt("last_ver", verCode);
        EditorApplier.apply(editor);

        try {
            NotificationManager notMgr = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notMgr.cancel(100);
        } catch (Throwable ignored) {
        }
    }

    /**
     * At a use count of 2 or less, the version is saved and false is returned, so early launches
     * never report an upgrade. Otherwise the result is true only when the stored last_ver (-1 if
     * absent) is below the current code; for example, 40 against 41 gives true. This path does not
     * save the new version.
     */
    public static boolean isVersionUpgraded(Context context) {
        boolean updated = false;

        int useCount = getAppUseCount(context);
        if (useCount <= 2) {
            saveLastVersion(context);
            return false;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int lastVerCode = prefs.getInt("last_ver", -1);

        int verCode = Integer.parseInt(context.getResources()
                .getString(R.string.app_version_code));
        if (lastVerCode < verCode) {
            updated = true;
        }
        return updated;
    }

    public static int getAppUseCount(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives 0 when no count has been stored.
        return prefs.getInt("app_use_count", 0);
    }

    /**
     * Integer division of the visible width by 72 dp in pixels; for example, 1080 px at 3x density
     * gives 1080 / 216 = 5. A window narrower than 72 dp gives 0.
     */
    public static int getGridColumnCount(Context context) {
        Point size = new Point();
        DisplayUtils.getVisibleWindowSize(context, size);
        int itemWidthDip = 72;
        return size.x / DisplayUtils.dpToPx(itemWidthDip);
    }

    public static boolean isIgnoreSystemApp(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Unset means system apps are ignored.
        return prefs.getBoolean("ignore_system_app", true);
    }

    public static boolean isSysColorsEnabled(Context context) {
        // Without dynamic color the stored value is not read; with it, an unset value counts as
        // true.
        if (!ThemeResolver.isDynamicColorAvailable()) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("sys_colors", true);
    }

    @Override
    public final AdContainerController CreateAdManager() {
        return new AdContainerController();
    }

    @Override
    public final void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pref_wnd);
        SetSupportActionBar(R.id.toolbar_top);

        // Add the preference fragment unless it is already in its container
        PrefControllerBase base = controller;
        PrefControllerBase.PrefFragment fragment = (PrefControllerBase.PrefFragment) base.createFragment();
        FragmentActivity activity = base.activity;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        int containerId = base.containerId;
        // The fragment manager restores its fragments on recreation, so adding again without this
        // check would put a second copy in the container.
        if (fragmentManager.findFragmentById(containerId) == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, fragment);
            // A destroyed activity skips the commit, and any failure from commit is swallowed.
            if (!activity.isDestroyed()) {
                try {
                    transaction.commit();
                } catch (Throwable ignored) {
                }
            }
        }
        AppAnalytics.trackScreen(this, "/Settings");
    }

    @Override
    public final void onDestroy() {
        // Removes the listener that onShowRequested may have added, so ResumeDelayer keeps no
        // reference to a destroyed window.
        ResumeDelayer.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onResumeFragments() {
        super.onResumeFragments();
        // Runs only on the first onResumeFragments call, so later resumes request no new ads.
        if (GetResumeFragmentsCalledCount() == 1) {
            ShowAds("/Ad/Settings");
            ResumeDelayer.scheduleShow(this);
        }
    }

    @Override
    public final void onShowRequested(boolean callbackIfCancelled) {
        // Registers only when callbackIfCancelled is true; onDestroy removes the registration.
        if (callbackIfCancelled) {
            ResumeDelayer.getInstance().addListener(this);
        }
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final PrefController getController() {
        return controller;
    }

    public static final class PrefController extends PrefControllerBase implements SharedPreferences.OnSharedPreferenceChangeListener {

        public PrefController(PrefWnd wnd) {
            super(wnd);
        }

        @Override
        public final void bindPreferences(PreferenceFragmentCompat fragment) {
            // Each listener keeps this controller so it can reach the activity when clicked.
            bind(fragment, "language", new LanguageClickListener(this));
            bind(fragment, "app_info", new ActivityRequestClickListener(this));
            bind(fragment, "notification_settings", new ExtraClickListener(this));
            bind(fragment, "app_log", new AppLogClickListener(this));
            bind(fragment, "license", new LicenseClickListener(this));
            bind(fragment, "more_apps", new DashboardClickListener(this));
            bind(fragment, "privacy_policy", new PrivacyPolicyClickListener(this));
            bind(fragment, "about", new AboutClickListener(this));
        }

        /** A nested screen holds only some of the keys; the others are skipped. */
        private static void bind(PreferenceFragmentCompat fragment, String key, Preference.OnPreferenceClickListener listener) {
            Preference preference = fragment.findPreference(key);
            if (preference != null) {
                preference.setOnPreferenceClickListener(listener);
            }
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // A null or empty key is ignored before any comparison.
            if (TextUtils.isEmpty(key)) {
                return;
            }

            FragmentActivity activity = getActivity();
            if (key.equals("ignore_system_app")) {
                PermissionIndex index = MainApp.getInstance().appData;
                boolean skipHidden = index.skipHidden;
                boolean newSkip = isIgnoreSystemApp(activity);
                // Only a real change counts. For example, cached true and new false resets the
                // index first and then stores false, so the reset happens before the flag changes.
                if (newSkip != skipHidden) {
                    index.reset();

                    index.skipHidden = newSkip;
                }
            } else if (key.equals("sys_colors")) {
                // Recomputes the theme, applies it to the application, and restarts the dashboard
                // with true so it picks up the new colors.
                BaseApplication application = MainApp.getInstance();
                int theme = AppHelper.getThemeResId(application);
                application.setTheme(theme);

                DashboardWnd.start(activity, true);
            }
        }
    }
}
