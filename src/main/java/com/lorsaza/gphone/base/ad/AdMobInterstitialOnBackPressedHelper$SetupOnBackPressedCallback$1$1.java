package com.lorsaza.gphone.base.ad;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.Registry2;

/**
 * Only 囍 has a body, and it removes a null entry from Registry2.instances. The lifecycle owner
 * passed in is never read, and the other callbacks are empty.
 */
public final class AdMobInterstitialOnBackPressedHelper$SetupOnBackPressedCallback$1$1 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause() {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 囍(LifecycleOwner lifecycleOwner) {
        Registry2.instances.remove(null);
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 粧(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 躞(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鑱(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鸂(LifecycleOwner lifecycleOwner) {
    }
}
