/*
 * Runs once billing setup reports back and turns a list of product ids into a product details
 * query. A setup failure goes straight to the listener with a null list. On success it builds one
 * product per id, all with the same type, and queries the billing client asynchronously. Each
 * query answer or thrown error is first reported to handleResult with 5 and then to the listener,
 * which gets a list only on success.
 */
package com.lorsaza.gphone.playbilling;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailsResponseListener;

public final class SkuDetailsFetcher implements BillingManager.ResultCallback {
    public final BillingManager manager;
    public final List skus;
    public final String type;
    public final BillingManager.ProductDetailsCallback listener;

    public SkuDetailsFetcher(BillingManager paramBillingManager, List paramList, String paramString, BillingManager.ProductDetailsCallback paramProductDetailsCallback){
        super();
        manager = paramBillingManager;
        skus = paramList;
        type = paramString;
        listener = paramProductDetailsCallback;
    }

    @Override
    public final void onResult(com.android.billingclient.api.BillingResult result) {
        boolean isOk = (result.粧 == 0);
        // Held in a final local so the anonymous response listener can call it later.
        final BillingManager.ProductDetailsCallback callback = listener;

        // BEGIN: Check setup result
        if (!isOk) {
            // Propagate setup failure directly
            callback.onDetailsResult(result, null);
            return;
        }
        // END: Check setup result

        // BEGIN: Proceed after successful setup
        if (manager.billingClient == null) {
            // A missing client ends here without calling the listener.
            return;
        }
        // END: Proceed after successful setup

        try {
            // BEGIN: Build SKU list
            ArrayList productList = new ArrayList();

            // skus must hold strings; any other element throws a ClassCastException, which the
            // catch below turns into an error result.
            for (String skuId : (List<String>) skus) {
                com.android.billingclient.api.QueryProductDetailsParams.Product.Builder builder = new com.android.billingclient.api.QueryProductDetailsParams.Product.Builder();
                // 粧 takes the id and 囍 the shared type, so two ids give two products of one type.
                builder.粧 = skuId;
                builder.囍 = type;
                productList.add(builder.粧());
            }
            // END: Build SKU list

            // BEGIN: Query SKU details
            com.android.billingclient.api.BillingClient client = manager.billingClient;
            com.android.billingclient.api.QueryProductDetailsParams.Builder queryParams = new com.android.billingclient.api.QueryProductDetailsParams.Builder();
            queryParams.setProductList(productList);

            client.queryProductDetailsAsync(new com.android.billingclient.api.QueryProductDetailsParams(queryParams), new DetailsResponseListener() {
                public final void onDetailsResponse(com.android.billingclient.api.BillingResult paramResult, ArrayList paramArrayList) {
                    // BEGIN: Handle query result
                    boolean success = (paramResult.粧 == 0);

                    // Reported before the listener sees the answer, for both success and failure.
                    manager.handleResult(paramResult, 5);

                    if (success) {
                        callback.onDetailsResult(paramResult, paramArrayList);
                        return;
                    }

                    // On failure, notify without data
                    callback.onDetailsResult(paramResult, null);
                    // END: Handle query result
                }
            });

        } catch (Throwable throwable) {
            // BEGIN: Handle unexpected errors
            com.android.billingclient.api.BillingResult errorResult =
                    BillingManager.createErrorResult(manager, throwable);

            // Errors thrown while building the list or submitting the query take the same path as
            // a failed answer: handleResult first, then the listener with null.
            manager.handleResult(errorResult, 5);

            callback.onDetailsResult(errorResult, null);
            // END: Handle unexpected errors
        }
    }
}
