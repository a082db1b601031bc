/*
 * Connects to the install referrer service and reads the referrer Bundle through a raw Binder
 * transaction. startConnection first checks that the bind intent resolves to the Play Store
 * package, then binds. The ServiceConnection sets service and state and reports to the callback.
 * getReferrerDetails may only run while isReady holds.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binds to the Play Store's install referrer service. state is 0 disconnected, 1 connecting,
 * 2 connected, 3 closed. Where no Play Store service answers the bind intent (as on a host without
 * Play), the callback gets code 1, service unavailable, and the referrer is never read.
 */
public final class ReferrerClientImpl implements ReferrerClient {
    public static final String SERVICE_PACKAGE = "com.android.vending";
    public static final String SERVICE_ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";
    public static final String SERVICE_DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    /**
     * Kept in step with service: 2 only after onServiceConnected, and back to 0 on disconnect or
     * on a failed bind.
     */
    public int state = 0;
    public final Context context;
    public ServiceConnection serviceConnection;
    public IBinder service;

    public ReferrerClientImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public final boolean isReady() {
        return state == 2 && service != null && serviceConnection != null;
    }

    @Override
    public final void startConnection(final LoadCallback callback) {
        // Codes given to the callback: 0 when already connected, 3 while a connection is in
        // progress or after close, and 1 when the service is unavailable.
        if (isReady()) {
            callback.onError(0);
            return;
        }
        if (state == 1) {
            callback.onError(3);
            return;
        }
        if (state == 3) {
            callback.onError(3);
            return;
        }
        final Intent intent = new Intent(SERVICE_ACTION);
        intent.setComponent(new ComponentName(SERVICE_PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
        final List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        final ServiceInfo info = services != null && !services.isEmpty() ? services.get(0).serviceInfo : null;
        // Guards against a different package answering the intent. An empty or null query result
        // also ends here with code 1.
        if (info == null || !SERVICE_PACKAGE.equals(info.packageName)) {
            state = 0;
            callback.onError(1);
            return;
        }
        state = 1;
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                service = binder;
                state = 2;
                callback.onError(0);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                service = null;
                state = 0;
                callback.onSuccess();
            }
        };
        // A copy of the intent is bound. When bindService returns false, no connection callback
        // will come, so the state is reset here.
        if (!context.bindService(new Intent(intent), serviceConnection, Context.BIND_AUTO_CREATE)) {
            state = 0;
            serviceConnection = null;
            callback.onError(1);
        }
    }

    /** Asks the bound service for the referrer Bundle of this package (call 1 of its interface). */
    @Override
    public final FileTaskHolder getReferrerDetails() throws RemoteException {
        if (!isReady()) {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
        final Bundle args = new Bundle();
        args.putString("package_name", context.getPackageName());
        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            // The int 1 marks that a non-null Bundle follows, as AIDL writes parcelable arguments.
            data.writeInt(1);
            args.writeToParcel(data, 0);
            service.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the result is read.
            reply.readException();
            // A zero marker means the service returned no Bundle, and the holder then carries
            // null.
            final Bundle details = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            return new FileTaskHolder(2, details);
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            reply.recycle();
            data.recycle();
        }
    }
}
