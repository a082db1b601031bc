// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zzbn;
import com.google.android.gms.ads.internal.client.zzp;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/** Native ad loader: each load answers no fill to the ad listener given to the builder. */
public class AdLoader {
    /** The context. */
    public final Context 囍;
    /** The loader behind it. */
    public final zzbk 鸂;

    AdLoader(Context context, zzbk loader) {
        this.囍 = context;
        this.鸂 = loader;
    }

    public void loadAd(AdRequest request) {
        try {
            鸂.灥(zzp.粧(囍, request.粧), 1);
        } catch (android.os.RemoteException ignored) {
        }
    }

    public static class Builder {
        private final Context context;
        /** The builder behind it, holding the listeners. */
        public final zzbn 囍;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.囍 = new zzbn(adUnitId);
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(context, new zzbk(囍.adListener));
        }
    }
}
