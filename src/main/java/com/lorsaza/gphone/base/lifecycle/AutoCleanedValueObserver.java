package com.lorsaza.gphone.base.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only onDestroy and onCreate have bodies; pause and the remaining lifecycle callbacks do nothing.
 */
public final class AutoCleanedValueObserver implements DefaultLifecycleObserver {
	@Override
	public final void onDestroy(LifecycleOwner owner) {
		throw null;
	}

	@Override
	public final void onPause(LifecycleOwner owner) {}
	@Override
	public final void onResume(LifecycleOwner owner) {}
	@Override
	public final void onStart(LifecycleOwner owner) {}
	@Override
	public final void onStop(LifecycleOwner owner) {}

	@Override
	public final void onCreate(LifecycleOwner owner) {
		throw null;
	}
}
