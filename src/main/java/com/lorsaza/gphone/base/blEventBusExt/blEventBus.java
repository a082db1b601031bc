package com.lorsaza.gphone.base.blEventBusExt;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import de.greenrobot.event.EventBus;

import unnamed.BaseApplication;
import unnamed.DebugLog;

public class blEventBus extends EventBus {

    public static final class AutoRegisterLifecycleObserver implements DefaultLifecycleObserver {
        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onDestroy(LifecycleOwner lifecycleOwner) {
            throw null;
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onPause(LifecycleOwner owner) {
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onStop(LifecycleOwner lifecycleOwner) {
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onStart(LifecycleOwner lifecycleOwner) {
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onResume(LifecycleOwner lifecycleOwner) {
        }

        @Override // androidx.lifecycle.DefaultLifecycleObserver
        public final void onCreate(LifecycleOwner lifecycleOwner) {
            throw null;
        }
    }

    /**
     * Passes obj on only if it is still registered. The lookup runs under the bus lock, while
     * the superclass call runs outside it.
     */
    @Override // de.greenrobot.event.EventBus
    public final void unregister(Object obj) {
        // Only pass on subscribers that are still registered
        boolean containsKey;
        synchronized (this) {
            containsKey = isRegistered(obj);
        }
        if (containsKey) {
            try {
                super.unregister(obj);
            }
            catch (Throwable th) {
                // Failures are logged and swallowed, so this call never throws back to the caller.
                DebugLog.logException(BaseApplication.getInstance(), "blEventBus.unregister", th, false);
            }
        }
    }
}
