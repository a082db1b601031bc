package unnamed;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Shows a sheet under the tag "wt" while its window can still take it.
 */
public final class SheetLauncher {

    /** The sheet when it was shown, else null. */
    public static DialogFragment show(Activity activity, DialogFragment sheet, FragmentManager fm) {
        if (activity.isFinishing() || activity.isDestroyed() || fm.isStateSaved()) {
            return null;
        }
        sheet.show(fm, "wt");
        return sheet;
    }
}
