package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Base of the array helpers (ArrayCopies, ArrayBaseImpl).
 */
public class ArrayBase {
    /**
     * Lowercase hex MD5 of the UTF-8 bytes: the file name MMKV gives a store kept outside its root
     * directory. null when MD5 is unavailable.
     */
    public static String hashName(String path) {
        try {
            final byte[] d = java.security.MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
            final StringBuilder sb = new StringBuilder(32);
            for (byte x : d) {
                sb.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // The value of a state-flow slot that is taken and waits for no new value.
    public static final Object STATE_FREE = new Object() {
        @Override
        public String toString() {
            return "NONE";
        }
    };

    /**
     * Opens this app's system info page (its permissions among them) for a result under
     * requestCode. False when no activity handles it.
     */
    public static boolean requestActivity(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
