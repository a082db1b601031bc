package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Height of the window's title bar (the theme's action bar size).
 */
public final class TitleBarUtils {
    /**
     * The theme's actionBarSize in pixels, or 0 when the theme has none.
     */
    public static int getHeight(Context context) {
        final TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
