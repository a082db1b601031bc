/*
 * Clears the text filter of a ListAppOfPmsGroupWnd whenever its search action view opens or
 * closes. Closing also empties the SearchView query without submitting it.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.lorsaza.gphone.aSpotCat.ListAppOfPmsGroupWnd;

public final class SearchCollapseListener implements MenuItem.OnActionExpandListener {
    public final ListAppOfPmsGroupWnd window;

    public SearchCollapseListener(final ListAppOfPmsGroupWnd wnd) {
        window = wnd;
    }

    @Override
    public final boolean onMenuItemActionExpand(final MenuItem item) {
        ListAppOfPmsGroupWnd.applyTextFilter(window, null);
        // Returning true lets the expand go ahead.
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem item) {
        ((SearchView)item.getActionView()).setQuery(null, false);
        ListAppOfPmsGroupWnd.applyTextFilter(window, null);
        // Returning true lets the collapse go ahead.
        return true;
    }
}
