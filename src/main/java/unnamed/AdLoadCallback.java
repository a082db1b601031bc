package unnamed;

import com.google.android.gms.ads.LoadAdError;

/**
 * Result of a native ad load: either the loaded holder or the load error.
 */
public interface AdLoadCallback {
    void onSuccess(NativeAdHolder ad);
    void onFailure(LoadAdError error);
}
