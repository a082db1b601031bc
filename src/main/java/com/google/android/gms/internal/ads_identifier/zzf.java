/*
 * Two remote calls returning a boolean and a string, each throwing RemoteException.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

public interface zzf extends IInterface {
    boolean 曫() throws RemoteException;

    String 鸂() throws RemoteException;
}
