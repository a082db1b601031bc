package com.lorsaza.gphone.base.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Only 囍 has a body; pause and the other lifecycle callbacks do nothing.
 */
public final class ViewLifecycleObserver implements DefaultLifecycleObserver {

	@Override
	public final void 囍(LifecycleOwner owner) {
		throw null;
	}

	@Override
	public final void onPause() {}
	@Override
	public final void 粧(LifecycleOwner owner) {}
	@Override
	public final void 躞(LifecycleOwner owner) {}
	@Override
	public final void 鑱(LifecycleOwner owner) {}
	@Override
	public final void 鸂(LifecycleOwner owner) {}
}
