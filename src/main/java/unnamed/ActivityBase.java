/*
 * Base activity that sets the status bar color to 0 through ScreenUtils once the parent's onCreate
 * has run.
 */
package unnamed;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;
import android.os.Bundle;

abstract public class ActivityBase extends blBaseGgFrgWnd {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.applyStatusBarColor(this, 0);
    }
}
