// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

/** An image of a native ad. */
public final class zzbsc extends NativeAd.Image {
    public final Drawable 囍;
    private final Uri uri;

    public zzbsc(Drawable drawable, Uri uri) {
        this.囍 = drawable;
        this.uri = uri;
    }

    @Override
    public Uri 囍() {
        return uri;
    }

    @Override
    public Drawable getDrawable() {
        return 囍;
    }
}
