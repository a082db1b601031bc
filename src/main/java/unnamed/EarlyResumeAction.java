package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aSpotCat.MainWnd;

/**
 * Runs the start window's steps from the one it is at, once it is resumed.
 */
public final class EarlyResumeAction extends ActionBase {

    public EarlyResumeAction(MainWnd wnd) {
        super(wnd);
    }

    @Override
    public void perform(Activity activity) {
        MainWnd wnd = (MainWnd) activity;
        wnd.goToStep(wnd.step);
    }
}
