/*
 * PreferenceActivity base with the same wiring as the list-activity base. It applies the stored
 * locale through applyOverrideConfiguration and creates a BannerAds delegate in onCreate, then
 * resumes, pauses and destroys it with the activity. Post and PostDelayed go through one Handler
 * that refuses work once the activity is destroyed or its window is invalid, and onDestroy purges
 * the Handler. Once creation has finished, onPostCreate also removes the dividers from the
 * preference list. Key handlers swallow IllegalStateException, and every override shown is final.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.lorsaza.gphone.base.wnd.blBaseWnd;

public abstract class BasePreferenceActivity extends PreferenceActivity implements Poster {
    public BannerAds delegate;
    /**
     * Set at the end of onDestroy; Post and PostDelayed check it so nothing is queued afterwards.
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
        // is called while the base context is attached.
        applyOverrideConfiguration(AppLocale.getConfigurationCopy());
    }

    @Override
    public final void setTheme(int resid) {
        try {
            // A theme failure is reported and ignored, and fixTranslucentWindow still runs
            // afterwards.
            super.setTheme(resid);
        } catch (Throwable t) {
            BaseApplication.reportError("blBasePrefWnd.setTheme()", t);
        }

        blBaseWnd.fixTranslucentWindow(this);
    }

    @Override
    public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
        AppLocale.applyStoredLocale(overrideConfiguration);
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        final ListView lst = getListView();
        // The list is checked for null before its divider is cleared and its height set to 0,
        // which removes the separators between preferences.
        if(null != lst){
            lst.setDivider(null);
            lst.setDividerHeight(0);
        }
    }

    @Override
    public final void onCreate(final Bundle openState) {
        super.onCreate(openState);
        DisplayUtils.initDensity(this);
        // The delegate may be null; the lifecycle methods below check before using it.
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
        // A fixed key/value pair is added to every saved-state bundle ahead of the superclass's
        // entries.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // An invalid window makes the event unhandled (false) without passing it to the framework.
        if (BaseActivity.IsWndInvalid(this)) {
            return false;
        }
        // Only IllegalStateException is caught, and the event then counts as handled; other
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
        // The flag and the delegate are paused before super.onPause, the reverse of the order used
        // in onResume.
        resumed = false;
        if (delegate != null) {
            delegate.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The delegate is torn down first. Errors from super.onDestroy are reported but not
        // rethrown, so marking destroyed, purging the handler and flushing the log always happen.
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
