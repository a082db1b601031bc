// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdq;

/** Media content of a native ad. */
public interface zzbfl {
    /** getVideoController. */
    zzdq 鱐() throws RemoteException;
}
