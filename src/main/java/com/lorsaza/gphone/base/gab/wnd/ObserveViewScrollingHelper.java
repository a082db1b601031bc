/*
 * Implements a lifecycle observer together with the view-tree scroll and global-layout listener
 * interfaces, so one object can be registered both on a lifecycle and on a ViewTreeObserver; the
 * pause, resume, start, stop and create callbacks are empty, so those lifecycle events cause no
 * work here.
 */
package com.lorsaza.gphone.base.gab.wnd;

import android.view.ViewTreeObserver;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

@Deprecated
final class ObserveViewScrollingHelper implements DefaultLifecycleObserver,
		ViewTreeObserver.OnScrollChangedListener,
		ViewTreeObserver.OnGlobalLayoutListener {

	@Override
	public final void onPause(LifecycleOwner owner) {}

	@Override
	public final void onGlobalLayout() {
		throw null;
	}

	@Override
	public final void onScrollChanged() {
		throw null;
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) { throw null; }
	@Override
	public final void onResume(LifecycleOwner owner) {}
	@Override
	public final void onStart(LifecycleOwner owner) {}
	@Override
	public final void onStop(LifecycleOwner owner) {}
	@Override
	public final void onCreate(LifecycleOwner owner) {}
}
