/*
 * Receives broadcasts about this app's own package being suspended or unsuspended and writes a
 * debug log entry for each. Missing context, intent, resources or action ends handling quietly,
 * and any other action is ignored.
 */
package com.lorsaza.gphone.base.pm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import unnamed.DebugLog;

public final class blPackageStatusReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Each guard returns without logging, so a bad or partial broadcast never reaches the
		// handlers.
		if (null == context || null == intent) {
			return;
		}

		final Resources res = context.getResources();
		if (null == res) {
			return;
		}

		final String action = intent.getAction();
		if (TextUtils.isEmpty(action)) {
			return;
		}

		// Only these two actions are matched, and each maps to one log tag.
		if (Intent.ACTION_MY_PACKAGE_SUSPENDED.equals(action)) {
			onSuspended(context);
		} else if (Intent.ACTION_MY_PACKAGE_UNSUSPENDED.equals(action)) {
			onUnsuspend(context);
		}
	}

	private void onUnsuspend(Context context) {
		DebugLog.log(context, "MY_PACKAGE_UNSUSPENDED");
	}

	private void onSuspended(Context context) {
		DebugLog.log(context, "MY_PACKAGE_SUSPENDED");
	}
}
