// Stand-in for Google Play Billing's internal log message of a billing result (zzfj).
// 趲() = new builder, 臞 = set response code, 讎 = set debug message, 鱵 = set request id.
package com.google.android.gms.internal.play_billing;

public final class zzfj {
	int responseCode;
	String debugMessage;
	int requestId;

	public static zzbx 趲() {
		return new zzbx(new zzfj());
	}

	public static void 臞(zzfj message, int responseCode) {
		message.responseCode = responseCode;
	}

	public static void 讎(zzfj message, String debugMessage) {
		message.debugMessage = debugMessage;
	}

	public static void 鱵(zzfj message, int requestId) {
		message.requestId = requestId;
	}

	@Override
	public String toString() {
		return "{responseCode=" + responseCode + ", debugMessage=" + debugMessage + ", requestId=" + requestId + "}";
	}
}
