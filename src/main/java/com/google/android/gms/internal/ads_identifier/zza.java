/*
 * Keeps the IBinder it is built with and returns it from asBinder; subclasses transact through it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

public class zza implements IInterface {
    public final IBinder 鸂;

    public zza(IBinder paramIBinder){
        super();
        鸂 = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
        return 鸂;
    }
}
