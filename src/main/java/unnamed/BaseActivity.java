/*
 * Base FragmentActivity for the app's screens. It keeps a handler for posted actions, flags for
 * saved state and destruction, and an ad manager that is created in onCreate and then paused,
 * resumed and destroyed along with the activity. Static helpers decide whether a context's
 * activity is unusable or resumed, unwrapping ContextWrappers to reach the activity. Several
 * lifecycle overrides catch and report errors thrown by the framework, and each configuration
 * override gets the stored app locale written into it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.lorsaza.gphone.base.wnd.blBaseWnd;

public abstract class BaseActivity extends FragmentActivity implements Poster {
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity.
     * onDestroy clears all of its pending callbacks.
     */
    public final Handler m_handler = new Handler();
    /**
     * Set to true in onSaveInstanceState; set back to false in onStart, onResume and
     * onRestoreInstanceState.
     */
    public boolean m_stateSaved;
    public boolean m_destroyed;
    /**
     * onActivityResult sets this to the request code and onResumeFragments resets it; -1 means
     * none pending.
     */
    public int pendingRequestCode = -1;
    public BannerAds adManager;

    /**
     * Called once from onCreate after super.onCreate. It may return null, and every later use
     * checks for null.
     */
    public abstract BannerAds CreateAdManager();

    /**
     * Null counts as invalid. An activity that is finishing, has no window or is destroyed is
     * invalid. Other contexts are unwrapped first, and a context with no activity underneath
     * counts as valid.
     */
    public static boolean IsWndInvalid(final Context ctx) {
        if (null == ctx) {
            return true;
        } else if (ctx instanceof Activity) {
            final Activity a = (Activity) ctx;
            if (a.isFinishing() || null == a.getWindow()) return true;
            return a.isDestroyed();
        } else {
            Context bc = unwrapContext(ctx);
            if (bc instanceof Activity) {
                final Activity a = (Activity) bc;
                if (a.isFinishing() || null == a.getWindow()) return true;
                return a.isDestroyed();
            }
        }
        return false;
    }

    /**
     * Unwrap context until it's instance of Activity or simply return if failed.
     */
    public static Context unwrapContext(Context ctx) {
        // The loop stops at the first Activity, at a context that is not a wrapper, or at a
        // wrapper whose base is null. In each case it returns the last non-null context it
        // reached. For example, a ContextThemeWrapper around an activity yields the activity.
        while (false == (ctx instanceof Activity) && ctx instanceof ContextWrapper) {
            final Context bc = ((ContextWrapper) ctx).getBaseContext();
            if (null == bc) break;
            ctx = bc;
        }
        return ctx;
    }

    public static boolean isActivityResumed(final Activity activity) {
        // FragmentActivity subclasses, this class included, are LifecycleOwners and take this
        // branch. Other classes fall through to their own resumed flags, and finally to the
        // tracker's visible activity; with no tracker the result is false.
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
        } else if (activity instanceof blBaseWnd) {
            return ((blBaseWnd) activity).resumed;
        } else if (activity instanceof BaseListActivity) {
            return ((BaseListActivity) activity).resumed;
        } else if (activity instanceof BaseFragmentActivity) {
            return ((BaseFragmentActivity) activity).resumed;
        } else if (activity instanceof BaseExpandableListActivity) {
            return ((BaseExpandableListActivity) activity).resumed;
        } else {
            BaseApplication.ActivityTracker tracker = BaseApplication.getInstance().activityTracker;
            return activity == (tracker != null ? tracker.visibleActivity : null);
        }
    }

    /**
     * Null, or a context with no activity underneath, counts as not resumed.
     */
    public static boolean isContextResumed(final Context ctx) {
        if (null == ctx) {
            return false;
        } else if (ctx instanceof Activity) {
            final Activity activity = (Activity) ctx;
            return isActivityResumed(activity);
        } else {
            Context bc = unwrapContext(ctx);
            if (bc instanceof Activity) return isActivityResumed((Activity) bc);
        }
        return false;
    }

    @Override
    public final void onStart() {
        m_stateSaved = false;
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void setTheme(int resId) {
        try {
            // A failing setTheme is reported, and the translucent-window fix below still runs.
            super.setTheme(resId);
        } catch (Throwable e) {
            BaseApplication.reportError("blBaseFrgWnd.setTheme()", e);
        }
        blBaseWnd.fixTranslucentWindow(this);
    }

    @Override
    public final void onDestroy() {
        // The ad manager is released before super.onDestroy and set to null, so a later pause or
        // resume skips it.
        if (null != adManager) {
            adManager.destroy();
            adManager = null;
        }
        try {
            super.onDestroy();
        } catch (Throwable e) {
            BaseApplication.reportError("error", e);
        }
        // This is set only after super.onDestroy, then queued callbacks are removed. From here on,
        // Post and PostDelayed drop their actions.
        m_destroyed = true;
        m_handler.removeCallbacksAndMessages(null);
        blBaseWnd.flushLog();
    }

    @Override
    public final void onResume() {
        m_stateSaved = false;
        super.onResume();
        if (null != adManager) {
            adManager.resume();
        }
    }

    @Override
    public final void onResumeFragments() {
        // Any result recorded by onActivityResult is cleared just before fragments are resumed.
        if (pendingRequestCode != -1) {
            pendingRequestCode = -1;
        }
        super.onResumeFragments();
    }

    @Override
    public final void onPause() {
        if (null != adManager) adManager.pause();
        super.onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The code is recorded before super forwards the result to fragments.
        pendingRequestCode = requestCode;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The flag is raised before super saves state. Errors thrown by the super call are
        // swallowed without a report, unlike in onRestoreInstanceState.
        m_stateSaved = true;
        // Workaround for Bug 19917
        final String WORKAROUND_FOR_BUG_19917_KEY = "WORKAROUND_FOR_BUG_19917_KEY";
        final String WORKAROUND_FOR_BUG_19917_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
        outState.putString(WORKAROUND_FOR_BUG_19917_KEY, WORKAROUND_FOR_BUG_19917_VALUE);
        try {
            super.onSaveInstanceState(outState);
        } catch (Throwable ignored) {

        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        m_stateSaved = false;
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            BaseApplication.reportError("onRestoreInstanceState err:", e);
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key events on an invalid window are not consumed (false). An IllegalStateException from
        // super is treated as consumed (true).
        if (IsWndInvalid(this)) return false;
        try {
            return super.onKeyUp(keyCode, event);
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (IsWndInvalid(this)) return false;
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs right after attaching, before any resources are used, which
        // applyOverrideConfiguration requires. The override below writes the stored locale into
        // the copy.
        applyOverrideConfiguration(AppLocale.getConfigurationCopy());
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        AppLocale.applyStoredLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void Post(final ActionBase t) {
        // Actions are dropped silently once the activity is destroyed, finishing or windowless.
        final boolean ok = !m_destroyed && !IsWndInvalid(this);
        if (ok) {
            m_handler.post(t);
        }
    }

    @Override
    public final void PostDelayed(final ActionBase t, final long delayMillis) {
        final boolean ok = !m_destroyed && !IsWndInvalid(this);
        if (ok) {
            m_handler.postDelayed(t, delayMillis);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // On Android 10 and later, empty shared-element callbacks are installed before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setEnterSharedElementCallback(new EmptySharedElementCallback());
            setExitSharedElementCallback(new EmptySharedElementCallback());
        }
        super.onCreate(savedInstanceState);
        // Density is only read by the first activity to reach this point, because initDensity
        // ignores later calls.
        DisplayUtils.initDensity(this);
        adManager = CreateAdManager();
        blBaseWnd.applyActivityLabel(this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The enter-animation notification is ignored, and super is not called.
     */
    @Override
    public final void onEnterAnimationComplete() {
    }
}
