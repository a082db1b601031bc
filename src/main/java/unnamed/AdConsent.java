package unnamed;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The user's ad consent as the consent SDK reports it. Consent is asked for only where a consent
 * rule applies (the EEA), so there the status is REQUIRED or OBTAINED.
 */
public final class AdConsent {
    private static final AdConsent INSTANCE = new AdConsent();

    /** The consent information last read, or null before any. */
    private volatile ConsentInformation info;

    private AdConsent() {
    }

    public static AdConsent getInstance() {
        return INSTANCE;
    }

    public static ConsentInformation getInfo(Context context) {
        final ConsentInformation info = UserMessagingPlatform.getConsentInformation(context);
        INSTANCE.info = info;
        return info;
    }

    /** One of ConsentInformation.ConsentStatus: UNKNOWN until consent information was read. */
    public int getStatus() {
        final ConsentInformation info = this.info;
        return null == info ? ConsentInformation.ConsentStatus.UNKNOWN : info.getConsentStatus();
    }

    public static boolean isEeaRegion(Context context) {
        final int status = getInfo(context).getConsentStatus();
        return status == ConsentInformation.ConsentStatus.REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED;
    }

    public static boolean canShowAds(Context context) {
        return getInfo(context).canRequestAds();
    }

    /** Outside the consent region ads are personalized; inside it, or while unknown, only once consent is obtained. */
    public static boolean isPersonalized(Context context) {
        final int status = getInfo(context).getConsentStatus();
        return status == ConsentInformation.ConsentStatus.NOT_REQUIRED || status == ConsentInformation.ConsentStatus.OBTAINED;
    }
}
