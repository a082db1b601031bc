// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

/** Never called here, as no full-screen ad is ever loaded or shown. */
public abstract class FullScreenContentCallback {
    /** onAdFailedToShowFullScreenContent. */
    public void 囍() {
    }

    /** onAdDismissedFullScreenContent. */
    public void 粧() {
    }

    /** onAdShowedFullScreenContent. */
    public void 鸂() {
    }
}
