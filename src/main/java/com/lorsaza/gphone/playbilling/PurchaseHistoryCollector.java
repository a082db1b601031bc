/*
 * Collects purchase history across several product types, one query at a time. Each result appends
 * its records to a list shared by the whole chain. If types remain, the first one is removed and
 * queried with a fresh collector over the same lists; otherwise the caller gets an OK result and
 * the full list. Any failure ends the chain with a null list.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public final class PurchaseHistoryCollector implements BillingManager.PurchaseHistoryCallback {
    public final BillingManager manager;
    public final List purchases;
    public final List pendingTypes;
    public final BillingManager.PurchaseHistoryCallback callback;

    public PurchaseHistoryCollector(BillingManager paramBillingManager, List paramList1, List paramList2, BillingManager.PurchaseHistoryCallback paramPurchaseHistoryCallback){
        super();
        manager = paramBillingManager;
        purchases = paramList1;
        pendingTypes = paramList2;
        callback = paramPurchaseHistoryCallback;
    }

    @Override
    public final void onHistoryResult(com.android.billingclient.api.BillingResult result, List<PurchaseHistoryRecord> records) {
        // A code of 0 in 粧 counts as success.
        boolean isOk = (result.粧 == 0);

        // Stop immediately on failure
        if (!isOk) {
            // Records gathered by earlier steps are dropped on failure; the caller only sees null.
            callback.onHistoryResult(result, null);
            return;
        }

        // Merge current batch
        if (records != null) {
            purchases.addAll(records);
        }

        // Check if more queries are needed
        int remaining = pendingTypes.size();

        // For example, with two types left the chain issues two more queries, and the third result
        // to arrive reaches this final callback.
        if (remaining == 0) {
            // Final callback with success
            com.android.billingclient.api.BillingResult okResult =
                    manager.createOkResult();

            callback.onHistoryResult(okResult, purchases);
            return;
        }

        // Fetch next purchase type
        String nextType =
                (String) pendingTypes.remove(0);

        PurchaseHistoryCollector nextCallback =
                new PurchaseHistoryCollector(
                        manager,
                        purchases,
                        pendingTypes,
                        callback
                );

        PurchaseHistoryQuery query =
                new PurchaseHistoryQuery(
                        manager,
                        nextType,
                        nextCallback
                );

        manager.executeWhenConnected(query);
    }
}
