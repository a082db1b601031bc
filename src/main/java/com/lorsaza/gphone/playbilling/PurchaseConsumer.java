/*
 * After a connection result with a 粧 of 0, hands the purchase token to the billing client through
 * 蘡. When that finishes, it records the outcome through handleResult with tag 7 and logs the
 * purchase through LicWnd.logPurchase. No result is passed back to a caller.
 */
package com.lorsaza.gphone.playbilling;

import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.lorsaza.gphone.aSpotCat.MainApp;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import unnamed.ConsumeListener;
import unnamed.PurchaseRecord;
import unnamed.TokenParams;

final public class PurchaseConsumer implements BillingManager.ResultCallback {
	public final BillingManager manager;
	public final PurchaseRecord purchase;
	public final String purchaseToken;
	
	public PurchaseConsumer(BillingManager manager,
			String purchaseToken, PurchaseRecord purchase) {
		this.manager = manager;
		this.purchaseToken = purchaseToken;
		this.purchase = purchase;
	}

	@Override
	public void onResult(BillingResult result) {
		if (result.粧 == 0) {
			// Without a billing client, or with a non-zero 粧, nothing is logged or reported.
			if (manager.billingClient == null) return;
			
			try {
				// A null token throws and is caught below, where only handleResult sees the error;
				// the purchase is not logged in that case.
				if (purchaseToken == null) {
					throw new IllegalArgumentException("Purchase token must be set");
				}
				TokenParams consumeParams = new TokenParams();
				consumeParams.token = purchaseToken;
				manager.billingClient.蘡(
					consumeParams,
					new ConsumeListener() {
						@Override
						public void onConsumed(BillingResult result) {
							manager.handleResult(result, 7);
							
							PurchasesForwarder forwarder = (PurchasesForwarder) manager.listener;
							ArrayList<PurchaseRecord> purchases = new ArrayList<PurchaseRecord>();
							purchases.add(purchase);
							// The list holds only this purchase, so logPurchase runs once per
							// completed call, whatever result came back.
							for (PurchaseRecord record : purchases) {
								LicWnd.logPurchase(MainApp.getInstance(), record, true, false);
							}
						}
					});
			} catch (Throwable e) {
				manager.handleResult(BillingManager.createErrorResult(manager, e), 7);
			}
		}
	}
}
