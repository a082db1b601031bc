package unnamed;

import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a drawer row hands its menu item to the window; the header row has none.
 */
public final class DrawerMenuClickListener implements AdapterView.OnItemClickListener {
    public final DrawerBaseActivity activity;

    public DrawerMenuClickListener(DrawerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof MenuItem) {
            activity.onDrawerMenuItemSelected((MenuItem) item);
        }
    }
}
