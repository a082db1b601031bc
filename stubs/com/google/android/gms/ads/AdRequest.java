// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzdw;
import com.google.android.gms.ads.internal.client.zzdx;

public class AdRequest {
    /** The request's parameters. */
    public final zzdx 粧;

    public AdRequest(Builder builder) {
        this.粧 = new zzdx(builder.粧);
    }

    public static class Builder {
        /** The parameters being built; its set holds the keywords. */
        public final zzdw 粧 = new zzdw();
    }
}
