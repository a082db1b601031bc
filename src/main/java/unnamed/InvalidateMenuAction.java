/*
 * Action run on an AppPmsDetailsWnd. When expandAll is set, it passes true to
 * groupRenderer.setAllExpanded, clears the flag and rebuilds the options menu; otherwise it does
 * nothing.
 */
package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aSpotCat.AppPmsDetailsWnd;

public final class InvalidateMenuAction extends ActionBase {
    public InvalidateMenuAction(AppPmsDetailsWnd activity) {
        super(activity);
    }

    @Override
    public final void perform(Activity activity) {
        final AppPmsDetailsWnd wnd = (AppPmsDetailsWnd)activity;
        if (wnd.expandAll) {
            wnd.groupRenderer.setAllExpanded(wnd.expandAll);
            wnd.expandAll = !wnd.expandAll;
            wnd.supportInvalidateOptionsMenu();
        }
    }
}
