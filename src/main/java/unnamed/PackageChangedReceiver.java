/*
 * Receiver that acts only while the app list window is visible. If the window has started, it
 * reloads the app index when marked dirty or else refreshes the list, then always shows a
 * package-changed toast.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorsaza.gphone.aSpotCat.ListAppWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.lorsaza.gphone.aSpotCat.R;

public final class PackageChangedReceiver extends BroadcastReceiver {

	public final ListAppWnd window;

	public PackageChangedReceiver(ListAppWnd window2) {
		this.window = window2;
	}

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		// A hidden window gets nothing, not even the toast.
		if (!window.IsVisible()) return;

		int initialState = ListAppWnd.INITIAL_STATE;
		if (window.IsStarted()) {
			PermissionIndex idx = MainApp.getInstance().appData;
			if (idx.dirty) {
				idx.load(window, true);
			} else {
				window.refreshAppList();
			}
		}

		BaseSettings.showToast(window, R.string.pkg_changed, 0);
	}
}
