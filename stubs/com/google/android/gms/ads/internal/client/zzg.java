// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.AdListener;

/** Carries an AdListener to the loader. */
public final class zzg {
    public final AdListener listener;

    public zzg(AdListener listener) {
        this.listener = listener;
    }
}
