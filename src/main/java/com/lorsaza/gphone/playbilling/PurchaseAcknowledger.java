/*
 * Once the billing connection result arrives, passes the stored purchase token to the billing
 * client through 驄. It reports the outcome, together with the purchase, to an optional callback,
 * after recording it with handleResult under tag 4.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;

import unnamed.AcknowledgeListener;
import unnamed.PurchaseRecord;
import unnamed.TokenParams;

final public class PurchaseAcknowledger implements BillingManager.ResultCallback {
	public final BillingManager manager;
	public final BillingManager.PurchaseCallback callback;
	public final PurchaseRecord purchase;
	public final String purchaseToken;

	public PurchaseAcknowledger(BillingManager manager, String purchaseToken,
			BillingManager.PurchaseCallback callback, PurchaseRecord purchase) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
		this.callback = callback;
		this.purchase = purchase;
	}
	
	@Override
	public void onResult(BillingResult result) {
		if (result.粧 == 0) {
			// With no billing client the method returns without calling the callback.
			if (manager.billingClient == null) return;
			
			try {
				// A null token throws here and is caught below, so it surfaces as an error result
				// tagged 4 rather than escaping.
				if (purchaseToken == null) {
					throw new IllegalArgumentException("Purchase token must be set");
				}
				TokenParams acknowledgePurchaseParams = new TokenParams();
				acknowledgePurchaseParams.token = purchaseToken;
				manager.billingClient.驄(
					acknowledgePurchaseParams, new AcknowledgeListener() {
						@Override
						public void onAcknowledged(BillingResult result) {
							manager.handleResult(result, 4);
							
							// The callback may be null. Each path that reports checks for that
							// first, and each passes the same purchase record.
							if (callback != null) {
								callback.onPurchase(result, purchase);
							}
						}
					});
			} catch (Throwable e) {
				result = BillingManager.createErrorResult(manager, e);
				manager.handleResult(result, 4);
				if (callback != null) {
					callback.onPurchase(result, purchase);
				}
			}
		} else {
			if (callback != null) {
				callback.onPurchase(result, purchase);
			}
		}
	}
}
