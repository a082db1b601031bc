// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

/** A video controller of the SDK. */
public interface zzdq {
}
