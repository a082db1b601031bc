/*
 * Callback for a purchase-list query that holds its license window weakly and does nothing once
 * that window is gone, otherwise reacting to the response code and then scheduling a fragment
 * refresh.
 */
package com.lorsaza.gphone.aSpotCat;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.android.billingclient.api.BillingResult;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.PurchaseRecord;

public final class LicPurchaseListener implements BillingManager.PurchaseListCallback{
    public final WeakReference wndRef;

    public LicPurchaseListener(WeakReference wndRef) {
        super();
        this.wndRef = wndRef;
    }

    @Override
    public final void onPurchases(BillingResult result, List<PurchaseRecord> purchases) {
        final LicWnd wnd= LicWnd.LicenseFragment.fromReference(wndRef);
        if(wnd==null)return;

        final int code=result.getResponseCode();
        // 0: OK, 7: item already owned
        if(code==0){
            LicWnd.updateLicenseState(null);
        }else if(code==7){
            // An already owned item leads to restoring transactions instead of a direct license
            // update.
            wnd.restoreTransactions();
        }

        // Every other code changes nothing, yet the refresh is still scheduled.
        LicWnd.LicenseFragment frg= (LicWnd.LicenseFragment)wndRef.get();
        if(frg!=null)
            frg.scheduleRefresh();
    }
}
