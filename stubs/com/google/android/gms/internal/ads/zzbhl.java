// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** A native ad in the SDK. */
public interface zzbhl {
    /** getAdvertiser. */
    String 鑏() throws RemoteException;

    /** getBody. */
    String 讎() throws RemoteException;

    /** getHeadline. */
    String 鰫() throws RemoteException;

    /** destroy. */
    void 鱎() throws RemoteException;

    /** getMediaContent. */
    zzbfl ఢ() throws RemoteException;
}
