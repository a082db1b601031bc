// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

public final class AdSize {
    /** BANNER, 320x50 dp. */
    public static final AdSize 黂 = new AdSize(320, 50);
    /** INVALID. */
    public static final AdSize 蘡 = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set for an adaptive banner size. */
    public boolean 曫;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
