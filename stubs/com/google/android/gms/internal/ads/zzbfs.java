// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

/** Delegate of a native ad view. */
public interface zzbfs {
    /** Unregisters the ad from the view. */
    void 鸂() throws RemoteException;
}
