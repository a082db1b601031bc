/*
 * Client-side proxy that makes blocking binder calls through the inherited binder to the
 * advertising ID service named by the interface token. Call code 1 returns the string read from
 * the reply. Call code 2 sends the int 1 and returns whether the reply int is nonzero. Both calls
 * write the interface token, transact, rethrow any remote exception and then recycle both parcels.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    @Override
    public final boolean 曫() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int flags = zzc.粧;
        data.writeInt(1);

        Parcel reply = Parcel.obtain();

        try {
            鸂.transact(2, data, reply, 0);
            // readException rethrows any exception the service wrote into the reply before a
            // result is read from it.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        boolean result = reply.readInt() != 0;
        reply.recycle();
        return result;
    }

    @Override
    public final String 鸂() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");

        Parcel reply = Parcel.obtain();

        try {
            鸂.transact(1, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        String id = reply.readString();
        reply.recycle();
        return id;
    }

    protected zzd(IBinder binder) {
        super(binder);
    }
}
