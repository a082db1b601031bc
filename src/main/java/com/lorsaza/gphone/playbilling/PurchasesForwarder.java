/*
 * Passes BillingManager purchase results to the global manager's pendingSetup callback, which is
 * called once and then cleared. On an OK result, delivery of the verified records waits until
 * runWhenReady calls back; on a failing result the callback gets the result and a null list right
 * away. If no setup callback is pending, the result is dropped.
 */
package com.lorsaza.gphone.playbilling;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.PurchaseRecord;

public final class PurchasesForwarder implements BillingManager.PurchaseListListener {
    public final BillingManagerGlobal owner;
    public final BillingManagerGlobal.Listener callback;

    public PurchasesForwarder(BillingManagerGlobal gManager,
                              BillingManagerGlobal.Listener listener) {
        owner = gManager;
        callback = listener;
    }

    @Override
    public final void onPurchases(final BillingResult billingResult,
                                  final List<PurchaseRecord> purchases) {
        boolean ok = billingResult.粧 == 0;
        final BillingManagerGlobal gManager = owner;
        if (ok) {
            // The product result and list passed to this callback are ignored; only the point at
            // which runWhenReady calls it matters here.
            gManager.runWhenReady(new BillingManager.SkuListCallback() {
                @Override
                public final void onQueryResult(BillingResult productResult,
                                                ArrayList products) {
                    BillingManager.PurchaseListCallback setup = gManager.pendingSetup;
                    if (setup != null) {
                        setup.onPurchases(billingResult, purchases);
                        // Cleared only after the call returns, so a later purchase result does not
                        // reach the same setup callback again.
                        gManager.pendingSetup = null;
                    }
                }
            });
        } else {
            BillingManager.PurchaseListCallback setup = gManager.pendingSetup;
            if (setup != null) {
                setup.onPurchases(billingResult, null);
                gManager.pendingSetup = null;
            }
        }
    }
}
