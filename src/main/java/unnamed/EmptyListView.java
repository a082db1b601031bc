package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The plain list of EmptyListFragment.
 */
public final class EmptyListView extends ListView {
    public EmptyListView(Context context) {
        super(context);
    }
}
