package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Handles dismissal of a consent form by storing the resulting consent state and then resuming the
 * caller. When the form closes without an error, it reads the current status from AdConsent and
 * writes a flag, the status and a timestamp to the "_AdConset" key-value store. The callback
 * receives TRUE whether or not an error occurred.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Callback callback;

    public ConsentFormDismissListener(Activity activity, @NonNull Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        final int status = AdConsent.getInstance().getStatus();
        if (null == formError) {
            // The flag becomes true for REQUIRED, OBTAINED or UNKNOWN and stays false for any
            // other status value.
            boolean userConsented = false;
            if (status == ConsentInformation.ConsentStatus.REQUIRED) {
                userConsented = true;
            } else if (status == ConsentInformation.ConsentStatus.OBTAINED) {
                userConsented = true;
            } else if (status == ConsentInformation.ConsentStatus.UNKNOWN) {
                userConsented = true;
            }
            BaseApplication.getInstance();
            final KeyValueStore store = CacheRegistry.getStore("_AdConset");
            final KeyValueStore.Editor editor = store.new Editor();
            editor.putBoolean("r", userConsented);
            // The value comes before the key in this editor's putInt and putLong signatures.
            editor.putInt(status, "s2");
            editor.putLong(System.currentTimeMillis(), "t");
            editor.commit(false);
        }
        // Runs on both paths, so a form error never stops the caller from continuing.
        callback.apply(Boolean.TRUE);
    }
}
