/*
 * Filters the list window on every change of the search text. Submitting returns false, so the
 * search view keeps its default submit handling.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.lorsaza.gphone.aSpotCat.ListAppByPmsGroupWnd;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ListAppByPmsGroupWnd wnd;

    public SearchQueryListener(ListAppByPmsGroupWnd activity) {
        wnd = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        ListAppByPmsGroupWnd.applyFilterText(wnd, newText);
        return true;
    }
}
