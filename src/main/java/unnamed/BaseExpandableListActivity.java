/*
 * Base expandable-list screen that applies the stored app locale and keeps an optional BannerAds
 * helper, built by the subclass's createHelper, in step with the lifecycle. Post and PostDelayed
 * queue actions on the screen's own Handler only while it is not destroyed and
 * BaseActivity.IsWndInvalid does not report it invalid. onDestroy empties that queue, so queued
 * actions stop once the screen is gone.
 */
package unnamed;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.lorsaza.gphone.base.wnd.blBaseWnd;

abstract public class BaseExpandableListActivity extends ExpandableListActivity implements Poster {
    public final Handler handler = new Handler();
    public boolean resumed, destroyed;
    public BannerAds helper;

    /**
     * When the screen is destroyed or invalid the action is dropped silently; nothing is queued
     * and the caller gets no signal.
     */
    public final void Post(ActionBase runnable) {
        boolean valid;
        if (!destroyed) {
            if (!BaseActivity.IsWndInvalid(this)) {
                valid = true;
            } else {
                valid = false;
            }
        } else valid = false;

        if (valid) {
            handler.post(runnable);
        }
    }

    public final void PostDelayed(ActionBase runnable, long delayMillis) {
        boolean valid;
        if (!destroyed) {
            if (!BaseActivity.IsWndInvalid(this)) {
                valid = true;
            } else {
                valid = false;
            }
        } else valid = false;

        if (valid) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public abstract BannerAds createHelper();

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        AppLocale.applyStoredLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is attached first; the copied configuration from AppLocale then goes
        // through applyOverrideConfiguration, which puts the stored locale on it.
        super.attachBaseContext(newBase);
        applyOverrideConfiguration(AppLocale.getConfigurationCopy());
    }

    @Override
    public final void onEnterAnimationComplete() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density is set up before createHelper runs; the helper may be null, and every later use
        // checks for that.
        DisplayUtils.initDensity(this);
        helper = createHelper();
        blBaseWnd.applyActivityLabel(this);
    }

    @Override
    public final void onDestroy() {
        if (helper != null) {
            helper.destroy();
            helper = null;
        }
        // A failure inside the platform destroy is only reported, so the flag and the queue
        // clearing below still run.
        try {
            super.onDestroy();
        } catch (Throwable th) {
            BaseApplication.reportError("error", th);
        }
        destroyed = true;
        // Passing null removes every pending callback and message of this Handler, including
        // delayed ones from PostDelayed.
        handler.removeCallbacksAndMessages(null);
        blBaseWnd.flushLog();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        try {
            return super.onKeyUp(keyCode, event);
        } catch (IllegalStateException e) {
            return true;
        }
    }

    @Override
    public final void onPause() {
        resumed = false;
        // The helper pauses before the platform pause, and in onResume it resumes after the
        // platform resume.
        if (helper != null) {
            helper.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (helper != null) {
            helper.resume();
        }
    }

    @Override
    final public void onSaveInstanceState(Bundle outState) {
        boolean preOreo = blBaseWnd.isPreOreo;
        // Puts a fixed entry into the bundle before the platform saves, so the saved state holds
        // at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void setTheme(int resid) {
        try {
            super.setTheme(resid);
        } catch (Throwable th) {
            BaseApplication.reportError("blBaseExpandableListWnd.setTheme()", th);
        }
        // Runs even when setTheme failed, because that exception is only reported.
        blBaseWnd.fixTranslucentWindow(this);
    }
}
