package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

/**
 * Static helpers shared by the app's files.
 */
public final class BaseSettings {
    private BaseSettings() {
    }

    /** True for a colour whose luminance is above one half, e.g. white or yellow, false for black or navy. */
    public static boolean isLightColor(int color) {
        return ColorUtils.calculateLuminance(color) > 0.5;
    }

    /** Scales the red, green and blue parts by factor, keeping alpha: 0.9 gives a slightly darker colour. */
    public static int darken(int color, float factor) {
        return Color.argb(Color.alpha(color), Math.round(Color.red(color) * factor),
                Math.round(Color.green(color) * factor), Math.round(Color.blue(color) * factor));
    }

    /** Moves the colour a fifth of the way to black if it is light, or to white if it is dark. */
    public static int contrastColor(int color) {
        return ColorUtils.blendARGB(color, isLightColor(color) ? Color.BLACK : Color.WHITE, 0.2f);
    }

    /** True while the device is locked; false when this cannot be told. */
    public static boolean isDeviceLocked(Context context) {
        final KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return null != km && km.isDeviceLocked();
    }
}
