// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ads.zzbfl;

/** Media content of a native ad. */
public final class zzep {
    public final VideoController 囍 = new VideoController();
    public final zzbfl 粧;

    public zzep(zzbfl media) {
        this.粧 = media;
    }
}
