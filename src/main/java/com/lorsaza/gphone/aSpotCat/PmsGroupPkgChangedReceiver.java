/*
 * On any broadcast it receives, clears the adapter of its ListAppOfPmsGroupWnd. Only when that
 * window is visible does it then refresh the list and show a package-changed toast.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import unnamed.BaseSettings;

public final class PmsGroupPkgChangedReceiver extends BroadcastReceiver {
    public final ListAppOfPmsGroupWnd wnd;

    public PmsGroupPkgChangedReceiver(ListAppOfPmsGroupWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is never checked, so every broadcast delivered here is treated as a
        // package change.
        wnd.adapter = null;
        wnd.setListAdapter(null);
        if (!wnd.IsVisible()) {
            return;
        }
        wnd.refresh(false);
        BaseSettings.showToast(wnd, R.string.pkg_changed,
                Toast.LENGTH_SHORT);
    }
}
