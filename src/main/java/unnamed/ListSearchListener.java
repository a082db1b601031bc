/*
 * Filters the window's list on every query text change and reports the change handled; submit
 * returns false, leaving the SearchView's default submit action.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

import com.lorsaza.gphone.aSpotCat.ListAppOfPmsGroupWnd;

public final class ListSearchListener implements SearchView.OnQueryTextListener {
	public final ListAppOfPmsGroupWnd window;

	public ListSearchListener(ListAppOfPmsGroupWnd listAppOfPmsGroupWnd) {
		window = listAppOfPmsGroupWnd;
	}

	@Override
	public final boolean onQueryTextChange(String text) {
		ListAppOfPmsGroupWnd.applyTextFilter(window, text);
		return true;
	}
	@Override
	public final boolean onQueryTextSubmit(String query) {
		return false;
	}
}
