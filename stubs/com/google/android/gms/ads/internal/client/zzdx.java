// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import java.util.HashSet;
import java.util.Set;

/** Parameters of a built ad request. */
public final class zzdx {
    public final Set<String> keywords;

    public zzdx(zzdw builder) {
        this.keywords = new HashSet<>(builder.粧);
    }
}
