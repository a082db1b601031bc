/*
 * Reads purchase records stored in the "_gpb" shared preferences, where "n" holds the count and
 * each index i has its own keyed entries, and caches them under lock. A single shared instance is
 * reached through InstanceHolder, which the JVM creates on first access to that holder. loadOrders
 * calls readOrder for each index, keeps the valid records, sorts them with RecencyComparator and
 * caches a copy for later calls.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;

public final class PurchaseStore {
    /**
     * Null until the first loadOrders; read and written only under lock.
     */
    public ArrayList<PurchaseRecord> cachedOrders;

    public final Object lock = new Object();

    public ArrayList<Integer> orderIds;

    public static final class InstanceHolder {
        public static final PurchaseStore instance = new PurchaseStore();
    }

    public PurchaseStore() {
        final BaseApplication app = BaseApplication.getInstance();

        synchronized (lock) {
            app.getSharedPreferences("_gpb", 0).getInt("n", 0);
            orderIds = null;
        }
    }

    /**
     * Index i reads product type "k<i>", signature "s<i>" and JSON "j<i>". Any empty value throws,
     * and the exception is caught, reported and turned into null. A purchase that BillingManager
     * rejects also gives null.
     */
    public static PurchaseRecord readOrder(SharedPreferences preferences, final int key) {
        try {
            final String kp = "k" + key;
            final String prodType = preferences.getString(kp, null);
            final String sp = "s" + key;
            final String signature = preferences.getString(sp, null);
            final String jp = "j" + key;
            final String json = preferences.getString(jp, null);
            PurchaseRecord order;

            if (TextUtils.isEmpty(prodType)) {
                throw new IllegalArgumentException("prod type is null");
            } else if (TextUtils.isEmpty(signature)) {
                throw new IllegalArgumentException("signature is null");
            } else if (TextUtils.isEmpty(json)) {
                throw new IllegalArgumentException("json is null");
            } else {
                order = new PurchaseRecord(prodType, new Purchase(json, signature));

                if (BillingManager.isValidPurchase(order)) {
                    return order;
                } else {
                    return null;
                }
            }
        } catch (Throwable t) {
            BaseApplication.reportError("IAB: get order", t);
        }

        return null;
    }

    public final ArrayList<PurchaseRecord> loadOrders() {
        final BaseApplication app = BaseApplication.getInstance();

        synchronized (lock) {
            if (cachedOrders != null) {
                // The caller gets a fresh copy, so changes to the returned list never reach the
                // cache.
                return new ArrayList<PurchaseRecord>(cachedOrders);
            }

            final SharedPreferences settings = app.getSharedPreferences("_gpb", 0);
            final ArrayList<PurchaseRecord> orders = new ArrayList<PurchaseRecord>();
            final int count = settings.getInt("n", 0);

            // Indices that cannot be read are skipped; for example, with n = 3 and index 1 missing
            // its signature, two records are returned and one error is reported.
            for (int i = 0; i < count; ++i) {
                final PurchaseRecord order = readOrder(settings, i);

                if (null != order) {
                    orders.add(order);
                }
            }

            Collections.sort(orders, new RecencyComparator());
            cachedOrders = new ArrayList<PurchaseRecord>(orders);

            return orders;
        }
    }

}
