/*
 * Continues after a product query on behalf of a LicBillingListener. A failing result, or one with
 * no SKU lists held, goes straight back to that listener. Otherwise it builds a work list of
 * product type and SKU list pairs, fetches details for the first pair once the billing manager is
 * connected, and leaves the rest of the list, with a PurchaseUpdateRelay, to ProductDetailsChain.
 * subsSkus is set only to null in the constructor, so only the "inapp" pair is ever queued.
 */
package com.lorsaza.gphone.playbilling;

import com.lorsaza.gphone.aSpotCat.LicBillingListener;
import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseSettings;
import unnamed.DelayedTask;
import unnamed.DispatcherHolder;
import unnamed.DispatcherHolder2;

public final class ProductQueryForwarder implements BillingManager.SkuListCallback {
    public final BillingManagerGlobal owner;
    public final List inAppSkus; // may be null.
    public final List subsSkus; // may be null.
    /**
     * Always the LicBillingListener given to the constructor; onQueryResult casts it back to that
     * type.
     */
    public final BillingManagerGlobal.Observer2 callback;

    public ProductQueryForwarder(BillingManagerGlobal gManager,
                                 List inApp,
                                 LicBillingListener listener) {
        owner = gManager;
        inAppSkus = inApp;
        subsSkus = null;
        callback = listener;
    }

    @Override
    public final void onQueryResult(final BillingResult skuResult,
                                    final ArrayList products) {
        boolean ok = skuResult.粧 == 0;
        BillingManagerGlobal.Observer2 listener = callback;

        if (ok) {
            List subs = subsSkus;
            List inApp = inAppSkus;
            if (inApp == null && subs == null) {
                ((LicBillingListener) listener).onBillingResult(skuResult);
            } else {
                BillingManager billingMgr = owner.billingManager;
                PurchaseUpdateRelay observer = new PurchaseUpdateRelay(this);
                if (inApp == null && subs == null) {
                    NoProductIdHandler handler = new NoProductIdHandler(billingMgr, observer);
                    DispatcherHolder dispatcher = DispatcherHolder2.dispatchers;
                    DelayedTask delayedTask = new DelayedTask(0L, handler, null);
                    BaseSettings.launch(DispatcherHolder2.dispatchers,
                            DispatcherHolder2.defaultContext, delayedTask, 2);
                } else {
                    // Entries alternate type and SKU list, such as ["inapp", inApp]; the first
                    // pair is removed here and whatever remains goes to the chain.
                    LinkedList aList = new LinkedList<>();
                    if (inApp != null) {
                        aList.add("inapp");
                        aList.add(inApp);
                    }
                    if (subs != null) {
                        aList.add("subs");
                        aList.add(subs);
                    }
                    // Starts empty and is handed to ProductDetailsChain together with the rest of
                    // the work list.
                    ArrayList listeners = new ArrayList<>();
                    String type = (String) aList.remove(0);
                    List skuList = (List) aList.remove(0);
                    ProductDetailsChain detailsChain = new ProductDetailsChain(
                            billingMgr, listeners, aList, observer);
                    billingMgr.executeWhenConnected(new SkuDetailsFetcher(
                            billingMgr, skuList, type, detailsChain));
                }
            }
        } else {
            ((LicBillingListener) listener).onBillingResult(skuResult);
        }
    }
}
