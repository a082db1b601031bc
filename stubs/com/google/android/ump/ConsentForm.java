// Stand-in for the UMP consent SDK (User Messaging Platform), not the real library: consent is not required.
package com.google.android.ump;

/** No consent form is ever available here. */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
