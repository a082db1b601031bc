package com.lorsaza.gphone.base.ad;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only 躞 and 鑱 have bodies. onPause, 囍, 粧 and 鸂 are empty, so those lifecycle transitions do
 * nothing in this observer.
 */
public final class blAdMobAppOpenManager$_RegisterProcessLifecycleObserver$1 implements DefaultLifecycleObserver {
    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause() {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 囍(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 粧(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 躞(LifecycleOwner lifecycleOwner) {
        throw null;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鑱(LifecycleOwner lifecycleOwner) {
        System.currentTimeMillis();
        throw null;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鸂(LifecycleOwner lifecycleOwner) {
    }
}
