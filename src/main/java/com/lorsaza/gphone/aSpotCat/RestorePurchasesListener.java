/*
 * Handles the result of a restore query. When result.粧 is zero and records exist, it updates the
 * license state and logs each purchase against the application. Then, success or not, it moves the
 * main window to step 4 if that window is still referenced, valid and has a handler.
 */
package com.lorsaza.gphone.aSpotCat;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.android.billingclient.api.BillingResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.PurchaseRecord;

public final class RestorePurchasesListener implements BillingManager.SkuListCallback {

    public final WeakReference wndRef;

    public RestorePurchasesListener(WeakReference wndRef) {
        this.wndRef = wndRef;
    }

    @Override
    public final void onQueryResult(BillingResult result, ArrayList records) {
        if (result.粧 == 0 && records != null) {
            MainApp app = MainApp.getInstance();
            String buildDate = app.getString(R.string.app_build_date);
            String buildTime = app.getString(R.string.app_build_time);
            LicWnd.updateLicenseState(null);
            for (PurchaseRecord record : (ArrayList<PurchaseRecord>) records) {
                LicWnd.logPurchase(app, record, false, false);
            }
        }
        MainWnd wnd = (MainWnd) wndRef.get();
        if (wnd != null && !wnd.IsWndInvalid() && wnd.handler != null) {
            wnd.goToStep(4);
        }
    }
}
