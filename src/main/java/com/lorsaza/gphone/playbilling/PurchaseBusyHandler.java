/*
 * A Dispatch task that, when run, tells the purchase-list callback the previous purchase flow has
 * not finished. It gives the callback a result built with code 6 and a null list, and changes
 * nothing else.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;

import unnamed.BaseApplication;
import unnamed.BillingUtils;
import unnamed.Dispatch;

public final class PurchaseBusyHandler extends Dispatch.Task {
	public final BillingManagerGlobal owner;
	public final BillingManager.PurchaseListCallback callback;
	
	public PurchaseBusyHandler(BillingManagerGlobal owner, BillingManager.PurchaseListCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onRun() {
		BaseApplication app = BaseApplication.getInstance();
		BillingResult result = BillingUtils.createResult(
				app, 6,
				"last start purchase flow is not finished");
		callback.onPurchases(result, null);
	}
}
