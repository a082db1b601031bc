/*
 * Observer that, for every non-null value, makes the DashboardWnd activity behind the update
 * handler rebuild its options menu.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.lorsaza.gphone.aSpotCat.DashboardWnd;

public final class OptionsMenuObserver implements Observer {
    public final AppUpdater.UpdateCallback owner;
    public OptionsMenuObserver(DashboardWnd.UpdateHandler activity) {
        owner = activity;
    }
    @Override
    public final void onChanged(Object t) {
        // The value must be an Integer or null; any other type throws ClassCastException.
        if((Integer)t != null) {
            DashboardWnd.UpdateHandler handler = (DashboardWnd.UpdateHandler) owner;
            handler.this$0.supportInvalidateOptionsMenu();
        }
    }
}
