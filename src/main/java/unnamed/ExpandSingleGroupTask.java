package unnamed;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.lorsaza.gphone.aSpotCat.ListAppByPmsGroupWnd;

/**
 * Posted once the group list is attached: when it holds a single group, that group is opened.
 */
public final class ExpandSingleGroupTask extends ActionBase {
    public ExpandSingleGroupTask(ListAppByPmsGroupWnd activity) {
        super(activity);
    }

    @Override
    public final void perform(Activity activity) {
        final ExpandableListView lv = ((ListAppByPmsGroupWnd) activity).getListView();
        if (lv != null && lv.getExpandableListAdapter() != null && lv.getExpandableListAdapter().getGroupCount() == 1) {
            lv.expandGroup(0);
        }
    }
}
