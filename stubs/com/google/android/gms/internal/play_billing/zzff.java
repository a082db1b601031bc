// Stand-in for Google Play Billing's internal log message holding one int (zzff).
// 趲() = new builder, 讎(message, value) = set the value.
package com.google.android.gms.internal.play_billing;

public final class zzff {
	int value;

	public static zzbx 趲() {
		return new zzbx(new zzff());
	}

	public static void 讎(zzff message, int value) {
		message.value = value;
	}

	@Override
	public String toString() {
		return "{value=" + value + "}";
	}
}
