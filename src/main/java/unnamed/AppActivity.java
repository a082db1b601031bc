package unnamed;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import android.os.Bundle;

public abstract class AppActivity extends blBaseGgFrgWnd {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, then the status bar colour is set.
        super.onCreate(savedInstanceState);
        ScreenUtils.applyStatusBarColor(this, 0);
    }
}
