package unnamed;

import com.google.android.ump.FormError;

/**
 * Types and helpers of the ad consent request.
 */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    /** What the requester left to be undone when the request ends (see ToastCallback). */
    public interface ConsentCallback {
    }

    /** Told once the consent request has ended, whatever its outcome. */
    public interface ConsentListener {
        void onComplete();
    }

    /** "code: message", e.g. "2: network error"; "null" for no error. */
    public static String describeError(FormError error) {
        if (null == error) {
            return "null";
        }
        return error.getErrorCode() + ": " + error.getMessage();
    }
}
