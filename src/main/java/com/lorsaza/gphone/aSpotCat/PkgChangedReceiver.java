/*
 * The adapter is dropped on any broadcast, but only a visible window is reloaded with
 * reload(false) and shows the package-changed toast, so a hidden window stays empty.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BaseSettings;

/**
 * Clears {@link ListAppByPmsGroupWnd} and reloads it when a package change is received.
 */
public final class PkgChangedReceiver extends BroadcastReceiver {
    public final ListAppByPmsGroupWnd wnd;

    public PkgChangedReceiver(ListAppByPmsGroupWnd wnd) {
        super();
        this.wnd = wnd;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        wnd.adapter =null;
        wnd.setListAdapter(null);
        if(!wnd.IsVisible())
            return;
        wnd.reload(false);
        BaseSettings.showToast(wnd, R.string.pkg_changed, 0);
    }
}
