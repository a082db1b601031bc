// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.VideoOptions;

public final class NativeAdOptions {
    public NativeAdOptions(Builder builder) {
    }

    public static final class Builder {
        /** Media aspect ratio. */
        public int 囍;
        /** Return URLs for images. */
        public boolean 粧;
        public VideoOptions 曫;
        /** AdChoices placement. */
        public int 躞;
    }
}
