// Stand-in for Google Play Billing's internal log record (zzfz): a config plus one purchase or billing event.
// 齹() = new builder, 鱵 = set the config, 趲 = set a purchase event, 齴 = set a billing event, 鸂() = its bytes.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class zzfz {
	zzfm config;
	zzff purchaseEvent;
	zzfb billingEvent;

	public static zzbx 齹() {
		return new zzbx(new zzfz());
	}

	public static void 鱵(zzfz record, zzfm config) {
		record.config = config;
	}

	public static void 趲(zzfz record, zzff event) {
		record.purchaseEvent = event;
	}

	public static void 齴(zzfz record, zzfb event) {
		record.billingEvent = event;
	}

	public byte[] 鸂() {
		return toString().getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString() {
		return "{purchaseEvent=" + purchaseEvent + ", billingEvent=" + billingEvent + "}";
	}
}
