/*
 * A Dispatch task for a product-details request that had neither in-app nor subscription ids. When
 * run, it builds a result with code 5, passes it to handleResult with tag 10, then gives the
 * callback null details.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;

import unnamed.Dispatch;

public final class NoProductIdHandler extends Dispatch.Task {
	public final BillingManager manager;
	public final BillingManager.ProductDetailsCallback callback;
	
	public NoProductIdHandler(BillingManager manager, BillingManager.ProductDetailsCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onRun() {
		BillingResult result = manager.createResult(
				5,
				"both in-app and subscription product ids are null");
		manager.handleResult(result, 10);
		callback.onDetailsResult(result, null);
	}
}
