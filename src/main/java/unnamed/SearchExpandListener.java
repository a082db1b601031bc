package unnamed;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.lorsaza.gphone.aSpotCat.ListAppByPmsGroupWnd;

/**
 * The search item of the groups window: opening or closing the search view starts from an
 * unfiltered list.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final ListAppByPmsGroupWnd wnd;

    public SearchExpandListener(final ListAppByPmsGroupWnd activity) {
        wnd = activity;
    }

    @Override
    public final boolean onMenuItemActionExpand(final MenuItem item) {
        ListAppByPmsGroupWnd.applyFilterText(wnd, null);
        return true;
    }

    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem item) {
        ((SearchView) item.getActionView()).setQuery(null, false);
        ListAppByPmsGroupWnd.applyFilterText(wnd, null);
        return true;
    }
}
