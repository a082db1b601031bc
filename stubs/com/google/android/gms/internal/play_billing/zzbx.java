// Stand-in for Google Play Billing's internal log-message builder (zzbx); the billing service and its logging
// cannot be had here. 鷙 = the message being built, 鱐() = copy-on-write before a setter, 鸂() = build.
package com.google.android.gms.internal.play_billing;

public final class zzbx {
	public Object 鷙;

	public zzbx(Object message) {
		鷙 = message;
	}

	/** Copy-on-write: each stand-in builder builds one message, so there is nothing to copy. */
	public void 鱐() {
	}

	public Object 鸂() {
		return 鷙;
	}
}
