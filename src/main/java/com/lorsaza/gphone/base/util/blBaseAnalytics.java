package com.lorsaza.gphone.base.util;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics base. Events stay on the device: they are recorded in memory and dispatch moves the
 * pending ones to the dispatched list; nothing is sent anywhere.
 */
public class blBaseAnalytics {
	/** One custom dimension sent along with every event. */
	public static class DimensionValue {
	}

	public final List<DimensionValue> dimensions;
	public boolean enabled = true;
	public final ArrayList<String> pending = new ArrayList<>();
	public final ArrayList<String> dispatched = new ArrayList<>();

	public blBaseAnalytics(List<DimensionValue> dimensions) {
		this.dimensions = dimensions;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public final void record(String event) {
		if (isEnabled()) {
			synchronized (pending) {
				pending.add(event);
			}
		}
	}

	/** A screen view counts only while the screen's owner has at least started. */
	public static void logScreenView(LifecycleOwner owner, blBaseAnalytics analytics, String screenName) {
		if (owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
			analytics.record("screen_view:" + screenName);
		}
	}

	public void trackPurchase() {
		record("purchase");
	}

	public void onVersionChanged(Context context) {
		record("version_changed:" + context.getPackageName());
	}

	public void dispatch(Context context) {
		synchronized (pending) {
			dispatched.addAll(pending);
			pending.clear();
		}
	}
}
