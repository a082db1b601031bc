// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

public final class VideoOptions {
    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.粧;
    }

    public static final class Builder {
        /** startMuted. */
        public boolean 粧 = true;
    }
}
