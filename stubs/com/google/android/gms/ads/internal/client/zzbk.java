// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.ads.LoadAdError;

/** A native ad loader: every load answers no fill to its ad listener. */
public final class zzbk {
    private final zzg adListener;

    public zzbk(zzg adListener) {
        this.adListener = adListener;
    }

    /** loadAds(request, count): one no-fill answer. Declared like the binder call it stands for. */
    public void 灥(zzl request, int count) throws RemoteException {
        LoadAdError.postNoFill(adListener != null ? adListener.listener : null);
    }
}
