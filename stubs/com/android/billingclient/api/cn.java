// Stand-in for Google Play Billing's client (cn, the library's BillingClientImpl). The Play billing service
// cannot be had here, so it answers unpaid: the connection ends as BILLING_UNAVAILABLE, purchases, history and
// product lists are empty, and the purchase flow is refused with BILLING_UNAVAILABLE.
// Only test code may set testPurchases: then it connects and lists those purchases.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import unnamed.AcknowledgeListener;
import unnamed.BillingEventLogger;
import unnamed.BillingEvents;
import unnamed.BillingSetupListener;
import unnamed.ConsumeListener;
import unnamed.DetailsResponseListener;
import unnamed.HistoryListener;
import unnamed.HistoryParams;
import unnamed.PurchasesListener;
import unnamed.QueryParams;
import unnamed.TokenParams;

public final class cn extends BillingClient {
	/** Set by test code only: the purchases a connected client lists. Null: billing is unavailable. */
	public static List<Purchase> testPurchases;

	/** Connection state: 0 disconnected, 1 connecting, 2 connected. */
	public int 囍;
	/** The application context. */
	public final Context 鑱;
	/** The billing service (none here: every request answers BILLING_UNAVAILABLE). */
	public final Service 魖 = new Service();
	/** Retry and logging state of the connection. */
	public final State state;
	private final BillingEvents purchasesUpdatedListener;
	private BillingSetupListener setupListener;

	public cn(Context context, BillingEvents listener) {
		鑱 = context;
		purchasesUpdatedListener = listener;
		state = new State(context);
	}

	public static final class State {
		public int retryCount;
		public String resumeToken;
		public final BillingEventLogger logger;

		State(Context context) {
			logger = new BillingEventLogger(context, null);
		}
	}

	/** Ends the pending connection attempt with the given result. */
	public void handleResult(BillingResult result) {
		囍 = 0;
		if (setupListener != null) {
			setupListener.onBillingSetupFinished(result);
		}
	}

	private static BillingResult unavailable() {
		return new BillingResult(3, "Billing service unavailable on device.");
	}

	private BillingResult state() {
		return 囍 == 2 ? new BillingResult(0, "") : unavailable();
	}

	/** isReady */
	public boolean ఢ() {
		return isReady();
	}

	@Override
	public boolean isReady() {
		return 囍 == 2;
	}

	@Override
	public void startConnection(BillingSetupListener listener) {
		setupListener = listener;
		囍 = testPurchases != null ? 2 : 0;
		listener.onBillingSetupFinished(state());
	}

	/** queryPurchasesAsync */
	public void 齹(QueryParams params, PurchasesListener listener) {
		ArrayList<Purchase> list = new ArrayList<>();
		if (isReady() && "inapp".equals(params.productType)) {
			list.addAll(testPurchases);
		}
		listener.onPurchasesUpdated(state(), list);
	}

	/** consume or acknowledge a purchase token */
	public void 驄(TokenParams params, AcknowledgeListener listener) {
		listener.onAcknowledged(unavailable());
	}

	/** consume or acknowledge a purchase token */
	public void 蘡(TokenParams params, ConsumeListener listener) {
		listener.onConsumed(unavailable());
	}

	/** queryPurchaseHistoryAsync */
	public void 趲(HistoryParams params, HistoryListener listener) {
		listener.onHistory(state(), new ArrayList<PurchaseHistoryRecord>());
	}

	/** isFeatureSupported("subscriptions") */
	public BillingResult 鷙() {
		return isReady() ? new BillingResult(-2, "Subscriptions are not supported here.") : unavailable();
	}

	@Override
	public void queryProductDetailsAsync(QueryProductDetailsParams params, DetailsResponseListener listener) {
		listener.onDetailsResponse(state(), new ArrayList<ProductDetails>());
	}

	@Override
	public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
		BillingResult result = unavailable();
		purchasesUpdatedListener.onPurchasesUpdated(result, null);
		return result;
	}

	/** The billing service interface; 犩 = getPurchasesExtraParams. */
	public static final class Service {
		public Bundle 犩(int apiVersion, String packageName, String type, String token, Bundle extras) throws RemoteException {
			Bundle b = new Bundle();
			b.putInt("RESPONSE_CODE", 3);
			return b;
		}
	}
}
