/*
 * Holds one AppHelper value in a volatile field, with AppHelper.UNINITIALIZED_VALUE meaning "not
 * set". A lifecycle destroy event puts the field back to that marker, and toString reports either
 * the value's text or a fixed not-initialized message.
 */
package com.lorsaza.gphone.base.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import unnamed.AppHelper;

public final class blLifecycleAwareLazy<T> implements DefaultLifecycleObserver {

	public volatile AppHelper value;

	@Override
	public final String toString() {
		// The volatile field is read once into a local so the check and the formatting both see
		// the same value even if onDestroy resets it meanwhile.
		final AppHelper current = value;
		if (current != AppHelper.UNINITIALIZED_VALUE) {
			// Uses the single read taken above, so a later reset does not change the result
			// here.
			if (current == AppHelper.UNINITIALIZED_VALUE) {
				throw null;
			}
			return String.valueOf(current);
		}
		return "Lazy value not initialized yet.";
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		// Resetting to the marker makes later toString calls report the not-initialized text
		// again.
		value = AppHelper.UNINITIALIZED_VALUE;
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
