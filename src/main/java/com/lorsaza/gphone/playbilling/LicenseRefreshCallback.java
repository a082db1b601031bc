/*
 * Serves as a purchase-list callback that ignores the query outcome and the purchases it receives.
 * Whatever arrives, it asks LicWnd to refresh its license state with null.
 */
package com.lorsaza.gphone.playbilling;

import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

final public class LicenseRefreshCallback implements BillingManager.SkuListCallback {
	public final PurchasesForwarder listener;
	
	public LicenseRefreshCallback(PurchasesForwarder listener, BillingResult result) {
		this.listener = listener;
	}

	@Override
	public void onQueryResult(BillingResult result, ArrayList purchases) {
		LicWnd.updateLicenseState(null);
	}
}
