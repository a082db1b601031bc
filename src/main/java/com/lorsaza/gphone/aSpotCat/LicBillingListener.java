/*
 * Handles a billing result for the license screen, whose fragment is held only through a weak
 * reference. When result.粧 is zero, it updates the license state and logs each record from
 * billing.getAllSkus() against the window. Whatever the result, the fragment is then asked to
 * schedule a refresh if it is still referenced.
 */
package com.lorsaza.gphone.aSpotCat;

import com.lorsaza.gphone.playbilling.BillingManagerGlobal;
import com.android.billingclient.api.BillingResult;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import unnamed.PurchaseRecord;

public final class LicBillingListener implements BillingManagerGlobal.Observer2 {

    public final WeakReference wndRef;
    public final BillingManagerGlobal billing;

    public LicBillingListener(WeakReference wndRef, BillingManagerGlobal billing) {
        this.wndRef = wndRef;
        this.billing = billing;
    }

    @Override
    public final void onBillingResult(BillingResult result) {
        WeakReference weakRef = wndRef;
        LicWnd wnd = LicWnd.LicenseFragment.fromReference(weakRef);
        // When fromReference yields null, the callback ends before any license state is touched or
        // logged.
        if (wnd == null) {
            return;
        }
        if (result.粧 == 0) {
            LicWnd.updateLicenseState(null);

            // Log purchases
            List<PurchaseRecord> purchases = Collections.unmodifiableList(billing.getAllSkus());
            if (purchases != null) {
                for (PurchaseRecord purchase : purchases) {
                    LicWnd.logPurchase(wnd, purchase, false, false);
                }
            }
        }
        // Refresh UI
        LicWnd.LicenseFragment fragment = (LicWnd.LicenseFragment) weakRef.get();
        // The refresh is scheduled even when result.粧 is nonzero, so the screen is redrawn from
        // the latest billing result either way.
        if (fragment != null) {
            fragment.scheduleRefresh();
        }
    }
}
