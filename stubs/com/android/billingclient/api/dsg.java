// Stand-in for Google Play Billing's constant results holder (dsg); 驄 = the service timeout result.
package com.android.billingclient.api;

public final class dsg {
	public static final BillingResult 驄 = new BillingResult(-3, "Timeout communicating with service.");
}
