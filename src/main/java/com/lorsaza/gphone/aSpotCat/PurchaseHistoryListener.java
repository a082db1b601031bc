/*
 * Handles the purchase history result for the license screen. On success, it records the number of
 * records and logs each record's first product id with its purchase time. On failure, it records a
 * message with the result's code name. Afterwards, if the fragment is still referenced, it asks it
 * to query purchases with the list given at construction, so the purchase query follows the
 * history step.
 */
package com.lorsaza.gphone.aSpotCat;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BillingUtils;
import unnamed.DebugLog;
import unnamed.SessionManager;

public final class PurchaseHistoryListener
        implements BillingManager.PurchaseHistoryCallback {

    public final WeakReference wndRef;
    /**
     * Passed on unchanged to queryPurchases once history handling is done.
     */
    public final List purchases;

    public PurchaseHistoryListener(WeakReference wndRef, ArrayList purchases) {
        this.wndRef = wndRef;
        this.purchases = purchases;
    }

    @Override
    public final void onHistoryResult(BillingResult result, List<PurchaseHistoryRecord> historyRecords) {
        WeakReference weakRef = wndRef;
        LicWnd wnd = LicWnd.LicenseFragment.fromReference(weakRef);
        // With no window, nothing is logged and no purchase query follows.
        if (wnd == null) {
            return;
        }
        if (result.粧 == 0 && historyRecords != null) {
            SessionManager.init(wnd, "purchase history num: " + historyRecords.size());
            for (PurchaseHistoryRecord record : historyRecords) {
                String sku = null;
                long ts = 0;

                List<String> skuList = new ArrayList<String>();
                record.getClass();
                JSONObject json = record.鸂;
                // A "productIds" array takes precedence over a single "productId". Only the first
                // id is logged; for example, ["a","b"] logs "a". A record with neither key logs a
                // null sku.
                if (json.has("productIds")) {
                    JSONArray array = json.optJSONArray("productIds");
                    if (array != null) {
                        for (int i = 0; i < array.length(); ++i) {
                            skuList.add(array.optString(i));
                        }
                    }
                } else if (json.has("productId")) {
                    skuList.add(json.optString("productId"));
                }
                int size = skuList.size();
                if (size > 0) {
                    sku = skuList.get(0);
                }
                // optLong gives 0 when "purchaseTime" is absent.
                ts = record.鸂.optLong("purchaseTime");
                // Each purchase log call runs under the SessionManager class lock.
                synchronized (SessionManager.class) {
                    DebugLog.logPurchase(wnd, sku, ts);
                }
            }
        } else {
            SessionManager.init(wnd, "failed to get purchase history"
                    + " - " + BillingUtils.responseCodeName(result.粧));
        }
        // Query purchases
        LicWnd.LicenseFragment fragment = (LicWnd.LicenseFragment) weakRef.get();
        if (fragment != null) {
            fragment.queryPurchases(purchases);
        }
    }
}
