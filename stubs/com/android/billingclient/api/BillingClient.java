// Stand-in for Google Play Billing's BillingClient (the service cannot run here): the members the app calls.
package com.android.billingclient.api;

import android.app.Activity;

import unnamed.BillingSetupListener;
import unnamed.DetailsResponseListener;

public abstract class BillingClient {
	public abstract boolean isReady();

	public abstract void startConnection(BillingSetupListener listener);

	public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, DetailsResponseListener listener);

	public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);
}
