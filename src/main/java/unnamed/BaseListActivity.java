/*
 * ListActivity base that applies the app's stored locale to its configuration and creates a
 * BannerAds delegate in onCreate. It then resumes, pauses and destroys that delegate along with
 * the activity. Post and PostDelayed queue actions on one Handler but refuse them once the
 * activity is destroyed or BaseActivity.IsWndInvalid reports the window invalid, and onDestroy
 * empties the queue. Key handlers turn an IllegalStateException from the framework into a handled
 * event. Every override shown is final, so subclasses supply createDelegate and cannot change this
 * wiring.
 */
package unnamed;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.lorsaza.gphone.base.wnd.blBaseWnd;

public abstract class BaseListActivity extends ListActivity implements Poster {
    public BannerAds delegate;
    /**
     * Set at the end of onDestroy; Post and PostDelayed check it before queuing.
     */
    public boolean destroyed;
    public boolean resumed;
    public final Handler handler = new Handler();

    @Override
    public final void onEnterAnimationComplete() {
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Android accepts applyOverrideConfiguration only before resources are first used, so it
        // runs here. The final override below then writes the stored locale into the copy.
        applyOverrideConfiguration(AppLocale.getConfigurationCopy());
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        AppLocale.applyStoredLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void setTheme(int resid) {
        try {
            // A theme failure is reported and ignored, and fixTranslucentWindow still runs
            // afterwards.
            super.setTheme(resid);
        } catch (Throwable t) {
            BaseApplication.reportError("blBaseListWnd.setTheme()", t);
        }

        blBaseWnd.fixTranslucentWindow(this);
    }

    @Override
    public final void onCreate(final Bundle openState) {
        super.onCreate(openState);
        DisplayUtils.initDensity(this);
        // The delegate may be null; onResume, onPause and onDestroy check before using it.
        delegate = createDelegate();
        blBaseWnd.applyActivityLabel(this);
    }

    public abstract BannerAds createDelegate();

    @Override
    public final void Post(ActionBase action) {
        if (!destroyed && !BaseActivity.IsWndInvalid(this)) {
            handler.post(action);
        }
    }

    @Override
    public final void PostDelayed(ActionBase action, long delayMillis) {
        if (!destroyed && !BaseActivity.IsWndInvalid(this)) {
            handler.postDelayed(action, delayMillis);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        final boolean isPreOreo = blBaseWnd.isPreOreo;
        // A fixed key/value pair is added to every saved-state bundle before the superclass writes
        // its own entries.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // An invalid window makes the event unhandled (false) without reaching the framework.
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        // Only IllegalStateException is swallowed, and the event is then reported handled; other
        // exceptions propagate.
        try {
            return super.onKeyDown(keyCode, event);
        } catch (IllegalStateException ignored) {
        }
        //至少不噴錯
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if(BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        try {
            return super.onKeyUp(keyCode, event);
        }
        catch (IllegalStateException ignored) {
        }
        //至少不噴錯
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;
        if (delegate != null) {
            delegate.resume();
        }
    }

    @Override
    public final void onPause() {
        // The flag and the delegate are paused before super.onPause, the reverse of onResume's
        // order.
        resumed = false;
        if (delegate != null) {
            delegate.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The delegate is destroyed and dropped first. A failure in super.onDestroy is reported
        // rather than rethrown, so the flag, the handler purge and flushLog still run.
        if (delegate != null) {
            delegate.destroy();
            delegate = null;
        }
        try {
            super.onDestroy();
        } catch (Throwable e) {
            BaseApplication.reportError("error", e);
        }
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        blBaseWnd.flushLog();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
