package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aSpotCat.MainWnd;

/**
 * Lets the start window hear of interstitial ads (it is removed again in onDestroy).
 */
public final class LateResumeAction extends ActionBase {

    public LateResumeAction(MainWnd wnd) {
        super(wnd);
    }

    @Override
    public void perform(Activity activity) {
        ResumeDelayer.getInstance().addListener((MainWnd) activity);
    }
}
