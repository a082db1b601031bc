/*
 * Purchase callback holding its license window weakly: on success it refreshes the license state
 * and logs the purchase, then asks the fragment, if still alive, to refresh; it does nothing once
 * the window is gone.
 */
package com.lorsaza.gphone.aSpotCat;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.android.billingclient.api.BillingResult;

import java.lang.ref.WeakReference;

import unnamed.PurchaseRecord;

public final class LicProductListener implements BillingManager.PurchaseCallback{
    public final WeakReference wndRef;

    public LicProductListener(WeakReference wndRef) {
        super();
        this.wndRef = wndRef;
    }

    @Override
    public final void onPurchase(BillingResult result, PurchaseRecord info) {
        final LicWnd wnd= LicWnd.LicenseFragment.fromReference(wndRef);
        if(wnd==null)return;

        // Response code 0 is the billing library's OK; any other code skips the update and logging
        // but still schedules the refresh.
        final boolean isPurchased=result.getResponseCode()==0;

        if(isPurchased){
            LicWnd.updateLicenseState(null);
            LicWnd.logPurchase(wnd, info, true, true);
        }

        LicWnd.LicenseFragment frg=(LicWnd.LicenseFragment)wndRef.get();
        if(frg!=null)
            frg.scheduleRefresh();
    }
}
