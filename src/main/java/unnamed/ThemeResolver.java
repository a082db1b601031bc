package unnamed;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;

import com.google.android.material.color.DynamicColors;

/**
 * Reads attributes of a context's theme.
 */
public final class ThemeResolver {
    /**
     * The theme's values for the one attribute, or null if they cannot be read; the caller
     * recycles it.
     */
    public static TintTypedArray resolveAttr(Context context, int attr) {
        try {
            return TintTypedArray.obtainStyledAttributes(context, null, new int[] {attr});
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The colour the theme gives the attribute (directly or through a colour resource), or
     * defaultColor when it has none.
     */
    public static int resolveColor(Context context, int attr, int defaultColor) {
        final TypedValue value = new TypedValue();
        if (context == null || !context.getTheme().resolveAttribute(attr, value, true)) {
            return defaultColor;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            try {
                return ContextCompat.getColor(context, value.resourceId);
            } catch (Exception ignore) {
            }
        }
        return defaultColor;
    }

    /**
     * Whether the system offers its dynamic (wallpaper) colours to apps.
     */
    public static boolean isDynamicColorAvailable() {
        return DynamicColors.isDynamicColorAvailable();
    }
}
