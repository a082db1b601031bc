/*
 * An ExpandableListView that adds only a constructor taking a Context.
 */
package unnamed;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * The expandable list of ExpandableListFragment.
 */
public final class AppExpandableListView extends ExpandableListView {
    public AppExpandableListView(Context context) {
        super(context);
    }
}
