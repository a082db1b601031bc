/*
 * Dialog whose show() does nothing when its unwrapped context is an Activity that
 * blBaseGgFrgWnd.IsWndInvalid reports as invalid; non-Activity contexts skip that check. Any
 * Exception thrown while showing is ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.lorsaza.gphone.base.gab.wnd.blBaseGgFrgWnd;

public final class SafeDialog extends AppCompatDialog {
    public SafeDialog(FragmentActivity context, int theme) {
        super(context, theme);
    }

    @Override
    public final void show() {
        Context context = BaseActivity.unwrapContext(getContext());

        if (context instanceof Activity) {
            if (blBaseGgFrgWnd.IsWndInvalid(context)) {
                return;
            }
        }

        try {
            super.show();
        } catch (Exception ignore) {
        }
    }
}
