/*
 * Keeps one process-wide billing entry point, created by initWhenAppCreated and read through
 * getInstance, which throws until that call has run. The constructor decodes the license key,
 * builds a BillingManager fed by a PurchasesForwarder, and registers lifecycle callbacks so each
 * resumed activity reruns runWhenReady. Two caches are shared with other classes: skuDetailsMap
 * with ready, and the order map cacheLock with cacheLoaded, each guarded by its map's monitor.
 */
package com.lorsaza.gphone.playbilling;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.collection.ArrayMap;

import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.lorsaza.gphone.aSpotCat.R;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.BaseApplication;
import unnamed.BaseSettings;
import unnamed.BillingUtils;
import unnamed.CleanupAction;
import unnamed.Dispatch;
import unnamed.PurchaseStore;

public final class BillingManagerGlobal {
    /**
     * Volatile so the unlocked reads in getInstance and initWhenAppCreated see a fully built
     * object once another thread publishes it.
     */
    public static volatile BillingManagerGlobal instance;

    /**
     * Set to a code-5 result when initialization is attempted twice, and reset to null by the
     * first call.
     */
    public static com.android.billingclient.api.BillingResult lastResult;

    public final BillingManager billingManager;

    /**
     * When true, getAllSkus answers from the values of cacheLock instead of loading orders from
     * PurchaseStore; read under cacheLock.
     */
    public boolean cacheLoaded;

    public BillingManager.PurchaseListCallback pendingSetup;

    /**
     * Set together with the details by PurchaseUpdateRelay; until then getLevel1Detail returns
     * null.
     */
    public boolean ready;

    public final ArrayMap cacheLock = new ArrayMap();

    public final ArrayMap skuDetailsMap = new ArrayMap();

    public BillingManagerGlobal(Context context, Listener listener){
        super();

        PurchasesForwarder forwarder = new PurchasesForwarder(this, listener);

        // The key handed to BillingManager is decoded from an embedded string combined with the
        // iab_key resource.
        String key =
                BaseSettings.decode(
                        "JAIeBGh1CAVxckkRN3IHWg8IJ2d1aRdzYAwRKnohKgkwM252XxNxZEE1AX1QDjw0JQ5uTy8FVEw-KV0xPDpvTQpBbBt9cV45Lw9RKh4xNG9tEwN0ZlUuMA8kIXMaBWcDASMHGVc4IAkXBAV2WmBAbRZlQFtuDldTPAApKl1RYBpxRUEzAFgRMzsOCWJdSDsGERcsCxAdLQMqMn9ZCG1mE30RVkwwBH0RM2hRUDdrRxMlCAxRPgBpNRx-S3B9W0liXV0SPQNgUX1OWnBcU1NhD3c0IA8YM2R2",
                        context.getString(R.string.iab_key)
                );

        billingManager =
                new BillingManager(
                        context,
                        key,
                        forwarder
                );

        Application app = BaseApplication.getInstance();

        Application.ActivityLifecycleCallbacks callbacks =
                new BillingLifecycleCallbacks(
                        this,
                        listener
                );

        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static BillingManagerGlobal getInstance() {
        BillingManagerGlobal local = instance;

        // No lazy creation here: initWhenAppCreated must have run first, otherwise every caller
        // gets this exception.
        if (local == null) {
            throw new IllegalArgumentException(
                    "m_inst is null, check if InitWhenAppCreated() is called!"
            );
        }

        return local;
    }

    public static void initWhenAppCreated(Context context, Listener listener) {
        Dispatch.dispatchDelayed(
                new CleanupAction()
        );

        BillingManagerGlobal existing = instance;

        // A second call keeps the existing instance and only records an error result with code 5
        // and a reason, then refreshes the license state with null orders.
        if (existing != null) {
            String reason = "call BillingManagerGlobal.InitWhenAppCreated() again";

            com.android.billingclient.api.BillingResult result =
                    BillingUtils.createResult(
                            context,
                            5,
                            reason
                    );

            lastResult = result;

            LicWnd.updateLicenseState(null);
            return;
        }

        lastResult = null;

        // Rechecking under the class lock makes two racing first calls build only one instance;
        // the unlocked check above is just the fast path for repeats.
        synchronized (BillingManagerGlobal.class) {
            if (instance == null) {
                instance = new BillingManagerGlobal(context, listener);
            }
        }
    }

    public final com.android.billingclient.api.ProductDetails getLevel1Detail() {
        ArrayMap map = skuDetailsMap;

        synchronized (map) {
            // ready and the map change together under this lock, so a caller never sees ready with
            // a half-filled map.
            if (!ready) {
                return null;
            }

            return (com.android.billingclient.api.ProductDetails) map.get("level1");
        }
    }

    public final boolean isConnected() {
        BillingManager manager = billingManager;
        return manager != null && manager.isReady();
    }

    public final void runWhenReady(BillingManager.SkuListCallback skuListListener) {
        BillingManager manager = billingManager;

        if (manager == null) {
            return;
        }

        // The listener is wrapped in a ProductCacheCallback and then in an OrderCacheUpdater,
        // which the manager runs once connected; without a manager nothing is called.
        ProductCacheCallback callback =
                new ProductCacheCallback(
                        this,
                        skuListListener
                );

        manager.executeWhenConnected(
                new OrderCacheUpdater(manager, callback)
        );
    }

    public final ArrayList getAllSkus() {
        ArrayMap map = cacheLock;

        synchronized (map) {
            if (cacheLoaded) {
                Collection values = map.values();
                // Copied under the lock, so callers can change the list without touching the
                // cache.
                return new ArrayList(values);
            }
        }

        // Until the cache is loaded, orders come from the persisted store instead.
        PurchaseStore holder = PurchaseStore.InstanceHolder.instance;

        return holder.loadOrders();
    }

    public interface Listener {
    }

    /**
     * Refreshes the order cache and the license state whenever an activity of the app resumes, so
     * that a purchase made or refunded meanwhile shows when the user comes back.
     */
    public static final class BillingLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public final BillingManagerGlobal owner;
        public final Listener listener;

        public BillingLifecycleCallbacks(BillingManagerGlobal owner, Listener listener) {
            this.owner = owner;
            this.listener = listener;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume starts a new query; its billing result is ignored and only the order
            // list reaches LicWnd.
            owner.runWhenReady(new BillingManager.SkuListCallback() {
                @Override
                public void onQueryResult(com.android.billingclient.api.BillingResult result, ArrayList orders) {
                    LicWnd.updateLicenseState(orders);
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }

    public interface Observer2 {
        void onBillingResult(com.android.billingclient.api.BillingResult result);
    }
}
