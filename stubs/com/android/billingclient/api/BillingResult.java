// Stand-in for Google Play Billing's BillingResult (the service cannot run here); the code also calls it ctt.
// 粧 = response code, 囍 = debug message.
package com.android.billingclient.api;

public final class BillingResult {
	public int 粧;
	public String 囍;

	public BillingResult(int responseCode, String debugMessage) {
		粧 = responseCode;
		囍 = debugMessage;
	}

	public int getResponseCode() {
		return 粧;
	}

	public String getDebugMessage() {
		return 囍;
	}
}
