package unnamed;

import android.app.Activity;
import android.util.Base64;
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
}
