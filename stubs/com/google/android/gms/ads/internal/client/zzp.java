// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import android.content.Context;

public final class zzp {
    private zzp() {
    }

    /** Makes the request sent to the loader. */
    public static zzl 粧(Context context, zzdx request) {
        return new zzl(request);
    }
}
