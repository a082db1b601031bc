package unnamed;

import android.view.View;

/**
 * Receives the end of a native ad load: the loader's id, the ad view if one was made, and the ad,
 * which is null when the load failed.
 */
public interface AdLoadListener {
    void Populate(int loadID, View adView, NativeAdHolder adHolder);
}
