/*
 * Static helper that reads a display cutout's bottom safe inset; the cutout must be non-null.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutHelper {
    public DisplayCutoutHelper() {
    }

    public static void readSafeInsetBottom(DisplayCutout displayCutout) {
        displayCutout.getSafeInsetBottom();
    }
}
