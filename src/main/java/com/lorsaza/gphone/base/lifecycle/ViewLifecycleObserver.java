package com.lorsaza.gphone.base.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only onDestroy has a body; pause and the other lifecycle callbacks do nothing.
 */
public final class ViewLifecycleObserver implements DefaultLifecycleObserver {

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
	public final void onCreate(LifecycleOwner owner) {}
}
