// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/** A loaded native ad; none is ever made here, as no ad fills. */
public final class zzbsd extends NativeAd {
    /** The ad behind it. */
    public final zzbhl 粧;
    /** Its images. */
    public final List<NativeAd.Image> 囍;
    /** Its icon. */
    public final zzbsc 鸂;

    public zzbsd(zzbhl ad, List<NativeAd.Image> images, zzbsc icon) {
        this.粧 = ad;
        this.囍 = images;
        this.鸂 = icon;
    }
}
