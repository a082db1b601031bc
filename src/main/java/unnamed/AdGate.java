package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentRequestParameters;

/**
 * The ad consent gate: asks the consent SDK for an update (showing its form where consent is
 * required) and tells the listener once the request has ended, whatever its outcome.
 */
public final class AdGate {

    public interface Listener {
        void onFinished();
    }

    /** The flag is not read here; callback is the requester's toast to cancel, or null. */
    public static void request(Activity activity, boolean flag, ConsentHelper.ConsentCallback callback, final Listener listener) {
        final ConsentUpdateListener update = new ConsentUpdateListener(activity, callback, new ConsentHelper.ConsentListener() {
            @Override
            public void onComplete() {
                listener.onFinished();
            }
        });
        AdConsent.getInfo(activity).requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(), update, update);
    }

    /** True once ads may be requested: consent obtained, or none needed. */
    public static boolean isDone(Activity activity) {
        return AdConsent.canShowAds(activity);
    }
}
