/*
 * Turns the list fragment into an expandable list. setUp switches on expandable mode, builds the
 * list and listens for group clicks. createListView supplies an AppExpandableListView.
 */
package unnamed;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ExpandableListFragment extends EmptyListFragment implements ExpandableListView.OnGroupClickListener {
	@Override
	public final void setUp() {
		useExpandableList = true;
		ensureList();
		((ExpandableListView)listView).setOnGroupClickListener(this);
	}
	
	@Override
	public final boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
		ensureList();
		final ExpandableListAdapter adapter = ((ExpandableListView)listView).getExpandableListAdapter();
		// Returning true consumes the click, so a group with no children does not try to expand.
		// Without an adapter, false keeps the default handling.
		return adapter != null && adapter.getChildrenCount(groupPosition) == 0;
	}
	
	@Override
	@Deprecated  // setListAdapter() is not supported here.
	public final void setListAdapter(final ListAdapter adapter) {
	}

	@Override
	public ListView createListView() {
		return new AppExpandableListView(getFragmentActivity());
	}
}
