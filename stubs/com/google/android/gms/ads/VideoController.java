// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zzdq;

public final class VideoController {
    /** Lock over the controller. */
    public final Object 粧 = new Object();
    /** The video controller behind it, if any. */
    public zzdq 囍;

    public void 粧(zzdq controller) {
        synchronized (粧) {
            this.囍 = controller;
        }
    }
}
