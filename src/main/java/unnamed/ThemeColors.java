/*
 * Reads theme colours, falling back to colour resources and then to fixed ARGB constants.
 * getPrimaryDarkColor returns 0 when the theme's MyIsMaterialTheme flag is false; the flag
 * defaults to true when absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;

import com.lorsaza.gphone.aSpotCat.R;

public final class ThemeColors {
    public static int getPrimaryDarkColor(Context context) {
        try {
            final int[] ids = {R.attr.MyIsMaterialTheme, R.attr.colorPrimaryDark};
            final TypedArray a = context.obtainStyledAttributes(ids);
            final boolean isMtlTheme = a.getBoolean(0, true);
            // A missing colorPrimaryDark falls back to the color_primary_dark resource.
            int clr = a.getColor(1, context.getResources().getColor(R.color.color_primary_dark));
            a.recycle();
            return isMtlTheme ? clr : 0;
        } catch (Exception e) {
        }
        // Reached only when reading the attributes or resources throws an exception.
        return 0xFFD84315;
    }

    public static int getAccentColor(Context context) {
        try {
            final int[] ids = {R.attr.colorAccent};
            final TypedArray a = context.obtainStyledAttributes(ids);
            int clr = a.getColor(0, context.getResources().getColor(R.color.color_accent));
            a.recycle();
            return clr;
        } catch (Exception e) {
        }
        // Reached only when reading the attribute or resource throws.
        return 0xFFB5FF72;
    }
}
