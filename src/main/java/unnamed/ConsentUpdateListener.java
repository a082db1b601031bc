/*
 * Handles both outcomes of a consent-info update for one activity. On success it loads the consent
 * form and shows it when required. On failure it logs the error. Both paths cancel the toast held
 * by the optional ToastCallback and then call consentListener.onComplete, so the caller always
 * gets completion whatever the result.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Activity activity;
    /**
     * May be null; when present, it is cast to ToastCallback to reach its toast.
     */
    public final ConsentHelper.ConsentCallback consentCallback;
    public final ConsentHelper.ConsentListener consentListener;

    public ConsentUpdateListener(Activity activity, ConsentHelper.ConsentCallback consentCallback, ConsentHelper.ConsentListener consentListener) {
        this.activity = activity;
        this.consentCallback = consentCallback;
        this.consentListener = consentListener;
    }

    /**
     * Where consent is required the consent form is shown first and the request ends when it is
     * dismissed; otherwise it ends at once.
     */
    public final void onConsentInfoUpdateSuccess() {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity,
                new ConsentFormDismissListener(this.activity, new Callback() {
                    @Override
                    public Object apply(Object dismissed) {
                        // Cancels the pending toast, if there is one, before reporting completion.
                        if (consentCallback != null && ((ToastCallback) consentCallback).val$toast != null) {
                            ((ToastCallback) consentCallback).val$toast.cancel();
                        }
                        consentListener.onComplete();
                        return null;
                    }
                }));
    }

    public final void onConsentInfoUpdateFailure(FormError formError) {
        boolean z;
        // Builds the log text from the FormError through ConsentHelper.describeError.
        String message = TextHelper.concat("update consent info err: ", ConsentHelper.describeError(formError));
        DebugLog.logError(this.activity, message);
        ConsentHelper.ConsentCallback consentCallback = this.consentCallback;
        // z is true when no toast exists, so there is nothing to cancel.
        if (consentCallback == null || ((ToastCallback) consentCallback).val$toast == null) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            ((ToastCallback) consentCallback).val$toast.cancel();
        }
        // Completion is still reported after a failure, so the consent step does not block the
        // caller.
        this.consentListener.onComplete();
    }
}
