package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Base64;
import androidx.core.graphics.ColorUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by every area of the app.
 */
public final class BaseSettings {
	/**
	 * True while the activity still has its window and is neither finishing nor destroyed.
	 */
	public static boolean isActivityAlive(Activity activity) {
		return activity != null && !activity.isFinishing() && !activity.isDestroyed() && activity.getWindow() != null;
	}

	/**
	 * Upper-case hex MD5 digest of the text's UTF-8 bytes.
	 */
	public static String digestHex(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static byte[] decodeBase64(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}

	/**
	 * Decoder of a hidden string: not written, so it returns its input unchanged.
	 */
	public static String decode(String encoded, String key) {
		return encoded;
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
