/*
 * Gathers purchases for a restore in two steps and reports them once through the
 * RestorePurchasesCallback. The in-app result arrives first; when its 粧 field is 0, its purchases
 * are added to the list and each SKU is tagged "inapp" in productIdsByKey. A "subs" query follows
 * when allowed, and its nested listener adds and tags subscription purchases as "subs". Every
 * outcome goes through handleResult with 6 before the callback receives the accumulated list.
 */
package unnamed;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.lorsaza.gphone.playbilling.RestorePurchasesCallback;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.cn;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseRestoreListener implements PurchasesListener {
    public final BillingManager billingManager;
    /**
     * The list passed to the constructor, filled by both queries; the callback receives this list.
     */
    public final List<Purchase> purchases;
    public final PurchasesListener listener;

    public PurchaseRestoreListener(
            BillingManager billingManager,
            ArrayList<Purchase> purchases,
            RestorePurchasesCallback restorePurchasesCallback) {
        this.billingManager = billingManager;
        this.purchases = purchases;
        this.listener = restorePurchasesCallback;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Do NOT consume purchases here
        if (result.粧 == 0) {
            if (purchases.size() > 0) {
                this.purchases.addAll(purchases);
                for (Purchase purchase : purchases) {
                    billingManager.productIdsByKey.put(PurchaseUtils.getSku(purchase), "inapp");
                }
            }

            // The subscription query is skipped, and an OK result with only the in-app purchases
            // is reported, when there is no client, when 鷙() returns a non-zero 粧, or when it
            // throws.
            boolean subsSupported = true;
            cn billingClient = billingManager.billingClient;
            if (billingClient != null) {
                try {
                    if (billingClient.鷙().粧 != 0) {
                        subsSupported = false;
                    }
                } catch (Throwable e) {
                    BillingManager.logError(e);
                    subsSupported = false;
                }
            } else {
                subsSupported = false;
            }

            if (subsSupported) {
                System.currentTimeMillis();

                billingManager.queryPurchases(billingManager.billingClient, "subs",
                        new PurchasesListener() {
                            @Override
                            public void onPurchasesUpdated(BillingResult result,
                                                           List<Purchase> purchases) {
                                // Do NOT consume purchases here

                                if (result.粧 == 0) {
                                    if (purchases.size() > 0) {
                                        PurchaseRestoreListener.this.purchases.addAll(purchases);
                                        for (Purchase purchase : purchases) {
                                            billingManager.productIdsByKey.put(PurchaseUtils.getSku(purchase), "subs");
                                        }
                                    }

                                    // On success the callback gets a fresh result from
                                    // createOkResult rather than the query's own result.
                                    BillingResult rq = billingManager.createOkResult();
                                    billingManager.handleResult(rq, 6);
                                    listener.onPurchasesUpdated(rq, PurchaseRestoreListener.this.purchases);
                                } else {
                                    // A failed subscription query still hands over the in-app
                                    // purchases already gathered, with the failing result.
                                    billingManager.handleResult(result, 6);
                                    listener.onPurchasesUpdated(result, PurchaseRestoreListener.this.purchases);
                                }
                            }
                        });
            } else {
                BillingResult rq = billingManager.createOkResult();
                billingManager.handleResult(rq, 6);
                listener.onPurchasesUpdated(rq, this.purchases);
            }
        } else {
            // A failed in-app query ends the restore without a subscription query.
            billingManager.handleResult(result, 6);
            listener.onPurchasesUpdated(result, this.purchases);
        }
    }
}
