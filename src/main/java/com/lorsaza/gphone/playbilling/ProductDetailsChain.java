/*
 * Runs a series of product-detail queries one after another, collecting every returned detail into
 * one list. Each successful step either finishes, giving the final callback an OK result with the
 * collected list, or takes the next type and id-list pair. In that case it schedules a
 * SkuDetailsFetcher with a new chain that shares both lists. Any failed step ends the chain,
 * passing its result and null to the callback and dropping what was collected.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

final public class ProductDetailsChain implements BillingManager.ProductDetailsCallback {
	public final BillingManager manager;
	public final List collectedResults;
	public final List remainingQueries;
	public final BillingManager.ProductDetailsCallback callback;
	
	public ProductDetailsChain(BillingManager manager,
			List collectedResults,
			List remainingQueries,
			BillingManager.ProductDetailsCallback chainedCallback) {
		this.manager = manager;
		this.collectedResults = collectedResults;
		this.remainingQueries = remainingQueries;
		this.callback = chainedCallback;
	}

	@Override
	public void onDetailsResult(BillingResult result, List<ProductDetails> skuDetailsList) {
		if (result.粧 == 0) {
			if (skuDetailsList != null) {
				collectedResults.addAll(skuDetailsList);
			}
			if (remainingQueries.size() == 0) {
				result = manager.createOkResult();
				callback.onDetailsResult(result, collectedResults);
			} else {
				// remaining queries are stored as pairs: product type, then its product id list
				String productType = (String)remainingQueries.remove(0);
				List skuList = (List)remainingQueries.remove(0);
				ProductDetailsChain next = new ProductDetailsChain(
						manager, collectedResults, remainingQueries, callback);
				manager.executeWhenConnected(new SkuDetailsFetcher(
						manager, skuList, productType, next));
			}
		} else {
			callback.onDetailsResult(result, null);
		}
	}
}
