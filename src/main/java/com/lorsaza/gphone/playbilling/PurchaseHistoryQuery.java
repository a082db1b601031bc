/*
 * After a connection result with a 粧 of 0, queries the purchase history for the stored product
 * type through the billing client's 趲 and passes the answer to the callback. Outcomes are first
 * given to handleResult with tag 3. The exception is a non-zero 粧 on the connection result, which
 * goes to the callback directly with a null list.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;

import unnamed.HistoryListener;
import unnamed.HistoryParams;

final public class PurchaseHistoryQuery implements BillingManager.ResultCallback {
	public final BillingManager manager;
	public final BillingManager.PurchaseHistoryCallback callback;
	public final String productType;
	
	public PurchaseHistoryQuery(BillingManager manager, String productType,
			BillingManager.PurchaseHistoryCallback callback) {
		this.manager = manager;
		this.productType = productType;
		this.callback = callback;
	}

	@Override
	public void onResult(BillingResult result) {
		if (result.粧 == 0) {
			// Without a billing client it returns, and the callback is never called.
			if (manager.billingClient == null) return;
			
			try {
				HistoryParams.Builder queryPurchaseHistoryParams =
						new HistoryParams.Builder();
				// The type is assigned and tested in one step. A null type throws here and reaches
				// the callback through the catch as an error result with a null list.
				if ((queryPurchaseHistoryParams.productType = productType) == null) {
					throw new IllegalArgumentException("Product type must be set");
				}
				manager.billingClient.趲(
					new HistoryParams(queryPurchaseHistoryParams),
					new HistoryListener() {
						@Override
						public void onHistory(BillingResult result, List<PurchaseHistoryRecord> purchaseRecords) {
							manager.handleResult(result, 3);
							if (result.粧 == 0) {
								// On success the callback always gets a list, empty when the
								// client returned none. On failure it gets null.
								if (purchaseRecords == null) {
									purchaseRecords = new ArrayList<PurchaseHistoryRecord>();
								}
								callback.onHistoryResult(result, purchaseRecords);
							} else {
								callback.onHistoryResult(result, null);
							}
						}
					});
			} catch (Throwable e) {
				result = BillingManager.createErrorResult(manager, e);
				manager.handleResult(result, 3);
				callback.onHistoryResult(result, null);
			}
		} else {
			callback.onHistoryResult(result, null);
		}
	}
}
