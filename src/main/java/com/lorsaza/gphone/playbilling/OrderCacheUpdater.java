/*
 * Refreshes the cached list of in-app orders after a connection result. On a 粧 of 0 it queries
 * "inapp" purchases, verifies them and merges in older cached orders. If the sorted list differs
 * from the stored fingerprints, it rewrites the PurchaseStore lists and the "_gpb" preferences,
 * and the callback then gets store.loadOrders(). Store fields change only under store.lock, and
 * the preferences write happens after that lock is released. A non-zero 粧 on the connection or
 * query result reaches the callback with a null list.
 */
package com.lorsaza.gphone.playbilling;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseApplication;
import unnamed.EditorApplier;
import unnamed.PurchaseQueryListener;
import unnamed.PurchaseRecord;
import unnamed.PurchaseStore;
import unnamed.PurchasesListener;
import unnamed.RecencyComparator;

final public class OrderCacheUpdater implements BillingManager.ResultCallback {
	public final BillingManager manager;
	public final BillingManager.SkuListCallback callback;
	
	public OrderCacheUpdater(BillingManager manager, ProductCacheCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResult(BillingResult result) {
		if (result.粧 == 0) {
			PurchaseQueryListener queryListener = new PurchaseQueryListener() {
				@Override
				public void onQueryFinished(BillingResult result, List<Purchase> purchases) {
					if (result.粧 == 0) {
						// The list returned here is the one that is extended, sorted and saved
						// below, so merged cached orders end up in what is stored.
						ArrayList<PurchaseRecord> orders = manager.verifyPurchases(purchases);
						PurchaseStore store = PurchaseStore.InstanceHolder.instance;
						BaseApplication.getInstance();
						// Breaking out of this label skips both the in-memory update and the
						// preferences write, leaving the store and the "_gpb" file as they were.
						// The callback below still runs.
						saveOrders: {
							synchronized (store.lock) {
								// keep valid cached orders older than 180 days that the query no longer returns
								ArrayList<PurchaseRecord> cached = store.cachedOrders;
								if (cached != null && cached.size() != 0) {
									// contains uses PurchaseRecord equality, so a cached order
									// equal to one the query returned is not added a second time.
									long cutoff = System.currentTimeMillis() - 15552000000L;
									for (PurchaseRecord order : cached) {
										if (BillingManager.isValidPurchase(order) && order.getPurchaseTime() <= cutoff && !orders.contains(order)) {
											orders.add(order);
										}
									}
								}
								Collections.sort(orders, new RecencyComparator());
								int size = orders.size();
								ArrayList<Integer> hashes = store.orderIds;
								// The stored list holds one int per order: the orderId hash plus
								// the JSON hash, added as ints, so the sum may wrap. A save is
								// skipped only when the sizes match and every position after
								// sorting has the same fingerprint.
								if (hashes != null && hashes.size() == size) {
									boolean unchanged = true;
									for (int i = 0; i < size; i++) {
										PurchaseRecord order = orders.get(i);
										String json = order.purchase.粧;
										// A null JSON is hashed as "{}" here and again when
										// saving, so the fingerprint compared matches the one
										// stored.
										if (json == null) {
											json = "{}";
										}
										int jsonHash = json.hashCode();
										if (order.getOrderId().hashCode() + jsonHash != store.orderIds.get(i).intValue()) {
											unchanged = false;
											break;
										}
									}
									// nothing changed, no need to save again
									if (unchanged) {
										break saveOrders;
									}
								}
								// The existing list objects are cleared and refilled rather than
								// replaced, so references already held to store.orderIds or
								// store.cachedOrders see the new contents.
								ArrayList<Integer> oldHashes = store.orderIds;
								if (oldHashes == null) {
									store.orderIds = new ArrayList<>();
								} else {
									oldHashes.clear();
								}
								// Only orders passing isValidPurchase get a fingerprint, while
								// cachedOrders below receives every order in the sorted list.
								for (PurchaseRecord order : orders) {
									if (BillingManager.isValidPurchase(order)) {
										ArrayList<Integer> newHashes = store.orderIds;
										String json = order.purchase.粧;
										if (json == null) {
											json = "{}";
										}
										int jsonHash = json.hashCode();
										newHashes.add(Integer.valueOf(order.getOrderId().hashCode() + jsonHash));
									}
								}
								ArrayList<PurchaseRecord> oldOrders = store.cachedOrders;
								if (oldOrders == null) {
									store.cachedOrders = new ArrayList<>(orders);
								} else {
									oldOrders.clear();
									store.cachedOrders.addAll(orders);
								}
							}
							Context context = BaseApplication.getInstance();
							try {
								// Example with two valid orders: the file is cleared and then
								// holds k0, s0, j0, k1, s1 and j1, with the product id, signature
								// and JSON of each, plus n = 2. Indices count only valid orders,
								// so they stay dense. A null signature is written as "nil" and a
								// null JSON as "{}".
								SharedPreferences.Editor editor = context.getSharedPreferences("_gpb", Context.MODE_PRIVATE).edit();
								editor.clear();
								int count = 0;
								for (PurchaseRecord order : orders) {
									if (BillingManager.isValidPurchase(order)) {
										editor.putString("k" + count, order.productId);
										String signatureKey = "s" + count;
										String signature = order.purchase.囍;
										if (signature == null) {
											signature = "nil";
										}
										editor.putString(signatureKey, signature);
										String jsonKey = "j" + count;
										String json = order.purchase.粧;
										if (json == null) {
											json = "{}";
										}
										editor.putString(jsonKey, json);
										count++;
									}
								}
								editor.putInt("n", count);
								EditorApplier.apply(editor);
							} catch (Throwable e) {
								// A failure while writing preferences is reported but does not
								// stop the callback; the in-memory store has already been updated.
								BaseApplication.reportError("IAB: update all orders", e);
							}
						}
						// The callback gets what store.loadOrders() returns, not the local orders
						// list.
						callback.onQueryResult(result, store.loadOrders());
					} else {
						callback.onQueryResult(result, null);
					}
				}
			};
			BillingManager billingManager = manager;
			ArrayList<Purchase> purchases = new ArrayList<>();
			// Both early failures call the listener synchronously with the still-empty list,
			// without issuing any query.
			if (billingManager.billingClient == null) {
				BillingResult error = billingManager.createResult(5, "billing client is null");
				billingManager.handleResult(error, 6);
				queryListener.onQueryFinished(error, purchases);
			} else if (!billingManager.isReady()) {
				BillingResult error = billingManager.createResult(2, "billing client is not ready");
				billingManager.handleResult(error, 6);
				queryListener.onQueryFinished(error, purchases);
			} else {
				System.currentTimeMillis();
				// PurchaseQueryHandler adds the query's purchases to this same list before the
				// listener sees it.
				billingManager.queryPurchases(billingManager.billingClient, "inapp",
						new PurchaseQueryHandler(billingManager, purchases, queryListener));
			}
		} else {
			callback.onQueryResult(result, null);
		}
	}

	/**
	 * Receives the in-app purchase query: records its result, then hands the purchases on.
	 */
	public static final class PurchaseQueryHandler implements PurchasesListener {
		public final BillingManager manager;
		public final ArrayList<Purchase> purchases;
		public final PurchaseQueryListener listener;

		public PurchaseQueryHandler(BillingManager manager, ArrayList<Purchase> purchases, PurchaseQueryListener listener) {
			this.manager = manager;
			this.purchases = purchases;
			this.listener = listener;
		}

		@Override
		public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
			// The result reaches handleResult even on failure. A null list leaves purchases
			// unchanged, so the listener always gets a non-null list.
			manager.handleResult(result, 6);
			if (list != null) {
				purchases.addAll(list);
			}
			listener.onQueryFinished(result, purchases);
		}
	}
}
