// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** onAdLoaded: never called here, as no ad fills. */
    public void 黂() {
    }

    public void 蘡() {
    }

    public void 鑱() {
    }
}
