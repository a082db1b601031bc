// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

/** A handle of the SDK's utilities. */
public final class zzfps {
}
