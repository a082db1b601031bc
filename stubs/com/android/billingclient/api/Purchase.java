// Stand-in for Google Play Billing's Purchase (the service cannot run here).
// 粧 = original JSON, 囍 = signature, 鸂 = the parsed JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
	public final String 粧;
	public final String 囍;
	public final JSONObject 鸂;

	public interface PurchaseState {
		int UNSPECIFIED_STATE = 0;
		int PURCHASED = 1;
		int PENDING = 2;
	}

	public Purchase(String originalJson, String signature) throws JSONException {
		粧 = originalJson;
		囍 = signature;
		鸂 = new JSONObject(originalJson);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Purchase)) return false;
		Purchase p = (Purchase) o;
		return 粧.equals(p.粧) && (囍 == null ? p.囍 == null : 囍.equals(p.囍));
	}

	@Override
	public int hashCode() {
		return 粧.hashCode();
	}
}
