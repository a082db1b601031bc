/*
 * Holds back a successful purchase notice until the global order cache has been refreshed through
 * runWhenReady; failed results go straight to the delegate.
 */
package com.lorsaza.gphone.playbilling;

import com.lorsaza.gphone.aSpotCat.LicProductListener;

import java.util.ArrayList;

import unnamed.PurchaseRecord;

public final class SetupAwareQueryCallback implements BillingManager.PurchaseCallback {
    public final BillingManagerGlobal global;
    public final BillingManager.PurchaseCallback delegate;

    public SetupAwareQueryCallback(BillingManagerGlobal paramBillingManagerGlobal, LicProductListener paramLicProductListener){
        super();
        global = paramBillingManagerGlobal;
        // The listener is stored as the generic purchase callback it implements.
        delegate = paramLicProductListener;
    }

    @Override
    public final void onPurchase(com.android.billingclient.api.BillingResult result, PurchaseRecord purchase) {
        boolean isOk = (result.粧 == 0);

        if (isOk) {
            BillingManager.SkuListCallback retryCb = new BillingManager.SkuListCallback() {
                @Override
                public final void onQueryResult(com.android.billingclient.api.BillingResult paramResult, ArrayList paramArrayList) {
                    // The delegate gets the original purchase result and record; the refresh
                    // result and order list are ignored.
                    delegate.onPurchase(result, purchase);
                }
            };

            global.runWhenReady(retryCb);
        } else {
            delegate.onPurchase(result, purchase);
        }
    }
}
