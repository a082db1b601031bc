/*
 * Stores freshly queried product details in the global cache and then relays the billing result.
 * On success with a non-null list, the map is cleared, refilled by each detail's 鸂 key and marked
 * ready, all under one lock. Any other outcome leaves the cache as it was.
 */
package com.lorsaza.gphone.playbilling;

import java.util.List;

public final class PurchaseUpdateRelay implements BillingManager.ProductDetailsCallback {
    public final ProductQueryForwarder owner;

    public PurchaseUpdateRelay(ProductQueryForwarder paramProductQueryForwarder){
        super();
        owner = paramProductQueryForwarder;
    }

    @Override
    public final void onDetailsResult(com.android.billingclient.api.BillingResult paramResult, List<com.android.billingclient.api.ProductDetails> paramList) {
        boolean isSuccess = (paramResult.粧 == 0);

        if (isSuccess) {
            BillingManagerGlobal global = owner.owner;

            if (paramList != null) {
                // BEGIN: SKU detail cache update
                synchronized (global.skuDetailsMap) {
                    global.ready = true;
                    // Clearing first drops products missing from the latest answer; a repeated key
                    // keeps its last detail.
                    global.skuDetailsMap.clear();

                    for (com.android.billingclient.api.ProductDetails detail : paramList) {
                        global.skuDetailsMap.put(detail.鸂, detail);
                    }
                }
                // END: SKU detail cache update
            }
        }

        // Always forward original result (preserves error info)
        owner.callback.onBillingResult(paramResult);
    }
}
