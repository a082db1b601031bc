/*
 * Toolbar that stretches its action menu: addView gives every ActionMenuView child MATCH_PARENT
 * width in the passed params before the normal add, while other children keep their own params.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public final class ActionToolbar extends Toolbar {
    @Override
    public final void addView(View child, ViewGroup.LayoutParams params) {
        if (child instanceof ActionMenuView) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        super.addView(child, params);
    }

    protected ActionToolbar() {
        super(null, null);
    }
}
