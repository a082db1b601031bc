/*
 * Reads a window's resume state from its AndroidX lifecycle.
 */
package unnamed;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class WndUtils {

    /** True while the window is resumed. */
    public static boolean isResumed(Activity activity) {
        // A window that is not a LifecycleOwner always counts as not resumed.
        return activity instanceof LifecycleOwner
                && ((LifecycleOwner) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }
}
