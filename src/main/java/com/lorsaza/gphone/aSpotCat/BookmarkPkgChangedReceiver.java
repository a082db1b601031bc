/*
 * Keeps a ListAppByBookmarkWnd in step with two broadcasts. A package change drops the window's
 * adapter and, if the window is visible, reloads the list and shows a toast. A bookmark change
 * rebuilds the adapter at once when visible, or else sets needsReload so the rebuild can be done
 * later.
 */
package com.lorsaza.gphone.aSpotCat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import unnamed.BaseSettings;
import unnamed.BookmarkManager;

public final class BookmarkPkgChangedReceiver extends BroadcastReceiver {
    public final ListAppByBookmarkWnd wnd;

    public BookmarkPkgChangedReceiver(ListAppByBookmarkWnd wnd) {
        this.wnd = wnd;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Actions other than these two fall through both branches and are ignored.
        if (action.equals("com.lorsaza.gphone.aSpotCat.PkgChanged")) {
            // The adapter is cleared before the visibility check, so a hidden window no longer
            // holds the old package list.
            wnd.adapter = null;
            wnd.setListAdapter(null);
            if (!wnd.IsVisible()) {
                return;
            }
            wnd.reload(false);
            BaseSettings.showToast(wnd, R.string.pkg_changed,
                    Toast.LENGTH_SHORT);
        } else if (action.equals(BookmarkManager.BOOKMARK_CHANGED)) {
            if (wnd.IsVisible()) {
                wnd.buildAdapter();
            } else {
                wnd.needsReload = true;
            }
        }
    }
}
