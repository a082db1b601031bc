/*
 * Adjusts a Snackbar as it is built. In full-screen activities it raises the bottom margin by the
 * navigation-bar height through reflection. For an indefinite snackbar in a FragmentActivity it
 * also registers a back-press callback. The snackbar's lifecycle callback receives that back
 * callback and the activity.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class SnackbarAdjuster {
    /**
     * Becomes true only when the back-press callback is attached.
     */
    public boolean registered = false;
    public final Snackbar snackbar;

    public SnackbarAdjuster(Activity activity, Snackbar snackbar2) {
        this.snackbar = snackbar2;
        if (ScreenUtils.isFullScreen(activity)) {
            int navigationBarHeight = ScreenUtils.getNavigationBarHeight(activity);
            // Lift the snackbar above the navigation bar by patching its margins.
            try {
                Class superclass = Snackbar.class.getSuperclass();
                if (superclass != null) {
                    // Reads the private margins Rect of Snackbar's superclass; if the field or
                    // access is missing, the exception is swallowed and the default margins stay.
                    Field declaredField = superclass.getDeclaredField("originalMargins");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(snackbar2);
                    if (obj instanceof Rect) {
                        Rect rect = (Rect) obj;
                        rect.left += 0;
                        rect.right += 0;
                        // For example, a bottom margin of 16 and a navigation bar of 48 give 64.
                        rect.bottom += navigationBarHeight;
                        declaredField.set(snackbar2, rect);
                    }
                }
            } catch (Exception unused) {
            }
        }
        Snackbar snackbar3 = this.snackbar;
        // A back-press callback is attached only for an indefinite snackbar (duration -2) in a
        // FragmentActivity.
        if (snackbar3.getDuration() == -2 && (activity instanceof FragmentActivity)) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // The flag is set before the back callback is created, and ConditionalInvoker receives
            // this adjuster.
            this.registered = true;
            BackCallback backCallback = AppHelper.attachBackPressCallback(fragmentActivity, false, new ConditionalInvoker(this));
            SnackbarBackCallback snackbarBackCallback = new SnackbarBackCallback(this, backCallback, fragmentActivity);
            // Links the back callback to the snackbar's show and dismiss events through
            // SnackbarBackCallback.
            snackbar3.addCallback(snackbarBackCallback);
        }
    }
}
