/*
 * Reacts to a broadcast for a dashboard window: while the window is visible it shows a short toast
 * and, if the shared app data is marked dirty, reloads it for that window.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;
import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public final class PackageChangeReceiver2 extends BroadcastReceiver {
    public final DashboardWnd dashboard;

    public PackageChangeReceiver2(DashboardWnd dashboard) {
        super();
        this.dashboard = dashboard;
    }

    @Override
    public final void onReceive(Context ctx, Intent intent) {
        blBaseGgFrgWnd _this = dashboard;
        // A hidden window gets neither the toast nor the reload, and the dirty flag is left
        // untouched here.
        if (!_this.IsVisible()) {
            return;
        }
        BaseSettings.showToast(_this, R.string.pkg_changed, 0);
        int dashboardState = DashboardWnd.DEFAULT_VALUE;
        if (_this.IsVisible()) {
            PermissionIndex pi = MainApp.getInstance().appData;
            if (pi.dirty) {
                pi.load(_this, false);
            }
        }
    }
}
