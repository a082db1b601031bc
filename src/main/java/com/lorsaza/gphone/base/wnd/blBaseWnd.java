/*
 * Base Activity for the app's windows. It fixes each window to the stored app locale, initialises
 * display density and the manifest title, and creates a subclass-supplied lifecycle helper whose
 * pause, resume and destroy it drives. The lifecycle overrides are final, so subclass-specific
 * setup enters through createLifecycleHelper. Actions posted through Poster reach a main-thread
 * Handler only while the window is alive, and onDestroy empties that handler. A nested handler
 * holds its activity weakly and dispatches both typed callbacks and numeric message codes.
 */
package com.lorsaza.gphone.base.wnd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.TintTypedArray;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;
import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.MainWnd;

import java.lang.ref.WeakReference;

import unnamed.ActionBase;
import unnamed.AppMaintenance;
import unnamed.BannerAds;
import unnamed.BaseActivity;
import unnamed.BaseApplication;
import unnamed.DisplayUtils;
import unnamed.PackageManagerProvider;
import unnamed.Poster;
import unnamed.AppLocale;
import unnamed.TaskRunnable;
import unnamed.ScreenUtils;
import unnamed.ThemeResolver;
import unnamed.ValueRunnable;

public abstract class blBaseWnd extends Activity implements Poster {
    /**
     * This is evaluated once, when the class loads.
     */
    public static final boolean isPreOreo = Build.VERSION.SDK_INT < Build.VERSION_CODES.O;

    /**
     * Bound to the looper of the thread that constructs the activity, which is normally the main
     * thread.
     */
    public final Handler uiHandler = new Handler();

    /**
     * Set only at the end of onDestroy; Post and PostDelayed check it before queueing.
     */
    public boolean destroyed;
    public BannerAds lifecycleHelper;

    public boolean resumed;

    /**
     * Reads windowIsTranslucent from the current theme and makes the status bar transparent only
     * when it is true. The array is always recycled in finally, and a read error counts as not
     * translucent.
     */
    @SuppressWarnings("deprecation")
    public static void fixTranslucentWindow(final Activity wnd) {
        boolean isTranslucent = false;
        final TintTypedArray arr = ThemeResolver.resolveAttr(wnd, android.R.attr.windowIsTranslucent);
        try {
            if (arr != null) {
                isTranslucent = arr.getBoolean(0, false);
            }
        } catch (Exception ignore) {

        } finally {
            if (arr != null) {
                arr.recycle();
            }
        }
        if (isTranslucent) {
            ScreenUtils.applyStatusBarColor(wnd, android.graphics.Color.TRANSPARENT);
        }
    }

    /**
     * Touches the application singleton only before Oreo; on later versions it does nothing.
     */
    public static void flushLog() {
        if (isPreOreo) {
            BaseApplication.getInstance();
        }
    }

    /**
     * Sets the title from the manifest label of this exact activity class when a label resource
     * exists. Any lookup failure, such as a missing component, leaves the title unchanged.
     */
    public static void applyActivityLabel(final Activity activity) {
        try {
            final PackageManager pm = PackageManagerProvider.getPackageManager(activity);
            final ComponentName cn = new ComponentName(activity, activity.getClass());
            final ActivityInfo ai = pm.getActivityInfo(cn, 0);
            if (ai != null && ai.labelRes != 0) {
                activity.setTitle(ai.labelRes);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Looks up the content view through the decor view first. A null result or any failure other
     * than ClassCastException falls back to Activity.findViewById. The generic cast is unchecked
     * because of erasure, so a type mismatch only shows up where the caller uses the result.
     */
    @SuppressWarnings("unchecked")
    public static <E extends View> E findContentView(final Activity activity) {
        try {
            View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null) {
                return (E)contentView;
            }
        } catch (ClassCastException e) {
            throw e;
        } catch (Throwable ignore) {

        }
        return (E)activity.findViewById(android.R.id.content);
    }

    /**
     * Called from onCreate after density setup. A null return is allowed: every later use of
     * lifecycleHelper checks for null.
     */
    public abstract BannerAds createLifecycleHelper();

    @Override
    public final void Post(final ActionBase action) {
        // The action is dropped silently, with no error to the caller, once the window is
        // destroyed or BaseActivity reports it invalid.
        final boolean wndValid = !destroyed && !BaseActivity.IsWndInvalid(this);
        if (wndValid) {
            uiHandler.post(action);
        }
    }

    @Override
    public final void PostDelayed(final ActionBase action, final long delay) {
        final boolean wndValid = !destroyed && !BaseActivity.IsWndInvalid(this);
        if (wndValid) {
            uiHandler.postDelayed(action, delay);
        }
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // The stored locale is stamped onto the configuration before the framework applies it, so
        // it overrides the system locale.
        AppLocale.applyStoredLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs right after the base context is attached, before resources are first read, which is
        // required for an override configuration to take effect.
        applyOverrideConfiguration(AppLocale.getConfigurationCopy());
    }

    @Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: density first, then the subclass helper, then the manifest title.
		DisplayUtils.initDensity(this);
		lifecycleHelper = createLifecycleHelper();
		applyActivityLabel(this);
	}

	@Override
    public final void onDestroy() {
        // The helper is destroyed and nulled first, so pause and resume calls that arrive later
        // skip it.
        if (this.lifecycleHelper != null) {
            lifecycleHelper.destroy();
            this.lifecycleHelper = null;
        }
        // An error from the framework's onDestroy is reported rather than thrown, so the flag,
        // handler cleanup and log flush still run.
        try {
	        super.onDestroy();
        } catch (final Throwable ex) {
        	BaseApplication.reportError("error", ex);
        }
        destroyed = true;
        // A null token removes every pending callback and message, so nothing posted earlier runs
        // after destroy.
        uiHandler.removeCallbacksAndMessages(null);
        flushLog();
    }

    @Override
    public final void onEnterAnimationComplete() {
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // An invalid window reports keys as unhandled without passing them to the framework.
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        try {
            return super.onKeyDown(keyCode, event);
        } catch (final IllegalStateException ex) {
            // Treat the key as handled when the base class fails
            return true;
        }
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        try {
            return super.onKeyUp(keyCode, event);
        } catch (final IllegalStateException ex) {
            // Treat the key as handled when the base class fails
            return true;
        }
    }

    @Override
    public final void onPause() {
        // resumed is cleared before the helper pauses. In onResume it is set only after
        // super.onResume returns.
        resumed = false;
        if (this.lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (this.lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // A fixed key and value are written into every saved state, so the Bundle handed to super
        // is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * A failing theme change is reported instead of thrown, and the translucency check still runs
     * afterwards.
     */
    @Override
    public final void setTheme(int resid) {
        try {
            super.setTheme(resid);
        } catch (Throwable ex) {
            BaseApplication.reportError("blBaseWnd.setTheme()", ex);
        }
        fixTranslucentWindow(this);
    }

    /**
     * Runs on the main looper and keeps only a weak reference, so a queued message does not keep
     * the activity reachable.
     */
    public static class WeakActivityHandler extends Handler {

        public WeakReference<Object> activityRef;

        public WeakActivityHandler(final MainWnd activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<Object>(activity);
        }

        /**
         * An Activity is returned directly and a Fragment resolves to its host activity. A cleared
         * reference or any other type gives null.
         */
        public final Activity getActivity() {
            if (this.activityRef == null) {
                return null;
            }
            Object activity = this.activityRef.get();
            if (activity == null) {
                return null;
            } else {
                if (activity instanceof Activity) {
                    return (Activity) activity;
                } else if (activity instanceof Fragment) {
                    return ((Fragment) activity).getActivity();
                } else {
                    return null;
                }
            }
        }

        /**
         * A ValueRunnable callback receives msg.obj and a TaskRunnable has perform() called; their
         * run() is not called. Any other message follows normal Handler dispatch.
         */
        @Override
        public final void dispatchMessage(Message msg) {
            final Runnable cb = msg.getCallback();
            if (cb instanceof ValueRunnable) {
                @SuppressWarnings("rawtypes") ValueRunnable resultRunnable = (ValueRunnable)cb;
                //noinspection unchecked
                resultRunnable.onResult(msg.obj);
            } else if (cb instanceof TaskRunnable) {
                TaskRunnable actionRunnable = (TaskRunnable)cb;
                actionRunnable.perform();
            } else {
                super.dispatchMessage(msg);
            }
        }

        @Override
        public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
            return super.sendMessageAtTime(msg, uptimeMillis);
        }

        @Override
        public final void handleMessage(final Message msg) {
            // Codes above 0xFFFFF are only launch requests. With bit 0x100000 set, an Intent in
            // obj is started for result with arg1 as the request code, e.g. what=0x100001. Without
            // that bit, as with 0x200000, or with no live activity or no Intent, the message is
            // dropped.
            if (msg.what > 0xFFFFF) {
                if ((msg.what & 0x100000) == 0x100000) {
                    final Activity activity = getActivity();
                    if (activity != null && (msg.obj instanceof Intent)) {
                        activity.startActivityForResult((Intent) msg.obj, msg.arg1);
                    }
                }
                return;
            }

            // Codes up to 0xFFFFF are valid only on a MainWnd.MainHandler, since this cast throws
            // ClassCastException for any other handler.
            MainWnd activity = (MainWnd) ((MainWnd.MainHandler) this).getActivity();
            // Code 100 first updates the license state if the app is not ready, then opens the
            // dashboard and finishes the main window if it is still reachable. Code 101 runs
            // maintenance, and other codes do nothing.
            if (msg.what == 100) {
                final MainApp app = MainApp.getInstance();
                if (!app.ready) {
                    LicWnd.updateLicenseState(null);
                }

                if (activity != null) {
                    DashboardWnd.start(activity, false);
                    activity.finish();
                }
            } else if (msg.what == 101) {
                AppMaintenance.runMaintenance();
            }
        }
    }

    public static final class AutoRegisterLifecycleObserver implements DefaultLifecycleObserver {

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            throw null;
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
        }

        @Override
        public void onStart(@NonNull LifecycleOwner owner) {
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
        }
    }
}
