/*
 * Expands or collapses all groups of the list window according to its stored flag. It then flips
 * the flag so the next call does the opposite, and rebuilds the options menu.
 */
package unnamed;

import android.app.Activity;

import com.lorsaza.gphone.aSpotCat.ListAppByPmsGroupWnd;

public final class ActivityRefresher extends ActionBase {
    protected ActivityRefresher() {
        super(null);
    }

    @Override
    public final void perform(Activity activity) {
        // The cast throws ClassCastException if this action is given any other activity type.
        ListAppByPmsGroupWnd wnd = (ListAppByPmsGroupWnd)activity;

        {
            wnd.expander.setAllExpanded(wnd.allExpanded);
            wnd.allExpanded = !wnd.allExpanded;
            wnd.supportInvalidateOptionsMenu();
        }
    }
}
