/*
 * Wraps a given IBinder as an IInterface, handing the same binder back from asBinder.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;

public class a implements IInterface {
    public final IBinder 鸂;

    public a(IBinder paramIBinder){
        super();
        鸂 = paramIBinder;
    }

    @Override
    public final IBinder asBinder() {
        return 鸂;
    }
}
