// Stand-in for Google Play Billing's internal log message of a billing response (zzfb).
// 齹() = new builder, 鱵 = set the result, 趲 = set the version.
package com.google.android.gms.internal.play_billing;

public final class zzfb {
	zzfj result;
	int version;

	public static zzbx 齹() {
		return new zzbx(new zzfb());
	}

	public static void 鱵(zzfb message, zzfj result) {
		message.result = result;
	}

	public static void 趲(zzfb message, int version) {
		message.version = version;
	}

	@Override
	public String toString() {
		return "{result=" + result + ", version=" + version + "}";
	}
}
