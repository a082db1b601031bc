// Stand-in for AdMob (Google Mobile Ads SDK), not the real library: ads never fill.
package com.google.android.gms.ads.internal.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** The SDK's initialiser: initialisation completes at once. */
public final class zzej {
    private static final zzej INSTANCE = new zzej();

    public static zzej 鸂() {
        return INSTANCE;
    }

    /** initialize(context, listener): tells the listener on the main thread that it completed. */
    public void 曫(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }
}
