// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

/** An ad request as sent to the loader. */
public final class zzl {
    public final zzdx request;

    zzl(zzdx request) {
        this.request = request;
    }
}
