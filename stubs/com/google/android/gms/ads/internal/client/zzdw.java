// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import java.util.HashSet;

/** Parameters of an ad request being built. */
public final class zzdw {
    /** Keywords. */
    public final HashSet<String> 粧 = new HashSet<>();
}
