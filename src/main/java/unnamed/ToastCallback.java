package unnamed;

import android.widget.Toast;

/**
 * A consent request started from a toast that says it is running; the toast is cancelled when
 * the request ends.
 */
public final class ToastCallback implements ConsentHelper.ConsentCallback {
    public final Toast val$toast;

    public ToastCallback(Toast toast) {
        this.val$toast = toast;
    }
}
