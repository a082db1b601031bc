// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

/** Carries a native ad listener to the loader. */
public final class zzbsk {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public zzbsk(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
