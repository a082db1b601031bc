package unnamed;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class AppActivity extends blBaseGgFrgWnd {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, then the status bar colour is set.
        super.onCreate(savedInstanceState);
        ScreenUtils.applyStatusBarColor(this, 0);
    }

    /** After a window's fragments resume, its options menu is built again with theirs. */
    public static void notifyFragmentsResumed(FragmentActivity activity) {
        activity.invalidateOptionsMenu();
    }
}
