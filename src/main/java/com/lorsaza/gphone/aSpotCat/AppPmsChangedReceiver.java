/*
 * Broadcast receiver bound to one AppPmsDetailsWnd: on any intent it drops the window's list
 * adapter, and when IsVisible reports true it reloads the permissions and shows a package-changed
 * toast.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BaseSettings;

public final class AppPmsChangedReceiver extends BroadcastReceiver {
    public final AppPmsDetailsWnd wnd;

    public AppPmsChangedReceiver(AppPmsDetailsWnd wnd) {
        super();
        this.wnd = wnd;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        wnd.adapter=null;
        wnd.setListAdapter(null);
        // A hidden window keeps the cleared list, with no reload and no toast.
        if(!wnd.IsVisible())
            return;
        wnd.adapter=null;
        wnd.setListAdapter(null);
        wnd.loadPermissions();
        BaseSettings.showToast(wnd, R.string.pkg_changed, 0);
    }
}
