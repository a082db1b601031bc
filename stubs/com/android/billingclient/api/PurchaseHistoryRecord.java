// Stand-in for Google Play Billing's PurchaseHistoryRecord (the service cannot run here).
// 粧 = original JSON, 囍 = signature, 鸂 = the parsed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryRecord {
	public final String 粧;
	public final String 囍;
	public final JSONObject 鸂;

	public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
		粧 = originalJson;
		囍 = signature;
		鸂 = new JSONObject(originalJson);
	}
}
