/*
 * Refills a shared map of purchase records from a successful purchase query. It then passes the
 * same result and list on to the wrapped callback, whatever the outcome.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

import unnamed.PurchaseRecord;

final public class ProductCacheCallback implements BillingManager.SkuListCallback {
	public final BillingManagerGlobal cache;
	public final BillingManager.SkuListCallback callback;
	
	public ProductCacheCallback(BillingManagerGlobal cache, BillingManager.SkuListCallback callback) {
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	public void onQueryResult(BillingResult result, ArrayList list) {
		if (result.粧 == 0) {
			if (list != null) {
				// cacheLock is both the monitor and the map. Records are keyed by getJson(), so
				// for equal JSON only the last record is kept. A null list leaves the cache
				// untouched.
				synchronized (cache.cacheLock) {
					cache.cacheLoaded = true;
					cache.cacheLock.clear();
					for (PurchaseRecord pr : (ArrayList<PurchaseRecord>) list) {
						cache.cacheLock.put(pr.getJson(), pr);
					}
				}
			}
		}
		callback.onQueryResult(result, list);
	}
}
