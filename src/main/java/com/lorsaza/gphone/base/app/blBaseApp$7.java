package com.lorsaza.gphone.base.app;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only 鸂 has a body. The other five callbacks are empty, so those lifecycle events cause no work
 * in this observer.
 */
class blBaseApp$7 implements DefaultLifecycleObserver {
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
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鑱(LifecycleOwner lifecycleOwner) {
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void 鸂(LifecycleOwner lifecycleOwner) {
        throw null;
    }
}
