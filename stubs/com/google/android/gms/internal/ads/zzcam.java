// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

public final class zzcam {
    private zzcam() {
    }

    public static final zzfps 粧 = new zzfps();
}
