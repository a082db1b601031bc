// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzbsk;

/** Builder of a native ad loader: keeps the listeners given to it. */
public final class zzbn {
    public final String adUnitId;
    public zzbsk nativeListener;
    public zzg adListener;

    public zzbn(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the native ad listener. */
    public void 蘾(zzbsk listener) throws RemoteException {
        this.nativeListener = listener;
    }

    /** Sets the ad listener. */
    public void 讂(zzg listener) throws RemoteException {
        this.adListener = listener;
    }
}
