/*
 * Supplies a StickyHeaderListView, built on the host activity, as this fragment's list view.
 */
package unnamed;

import android.widget.ListView;

public abstract class BaseListFragment extends ExpandableListFragment {
	@Override
	public final ListView createListView() {
		return new StickyHeaderListView(getActivity());
	}
}
