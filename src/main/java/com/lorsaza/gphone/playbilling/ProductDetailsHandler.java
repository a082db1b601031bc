/*
 * Handles the product-details answer for a purchase of the fixed product "level1", with no
 * previous purchase to replace. It looks through the returned details for one whose 鸂 equals that
 * id. If one is found, it caches the details and the id under "level1" and schedules a
 * PurchaseFlowLauncher. Otherwise, or on a non-zero 粧, it reports the result to the manager's
 * listener with null purchases.
 */
package com.lorsaza.gphone.playbilling;

import android.app.Activity;

import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ProductDetailsHandler implements BillingManager.ProductDetailsCallback {
	public final BillingManager manager;
	public final String productId, oldProductId, oldPurchaseToken;
	/**
	 * The launcher receives this activity only through a WeakReference, so a pending purchase flow
	 * does not keep it alive. If the activity is collected first, the launcher reports "activity
	 * is null".
	 */
	public final Activity activity;
	
	public ProductDetailsHandler(BillingManager manager,
			LicWnd activity) {
		this.manager = manager;
		this.productId = "level1";
		this.activity = activity;
		this.oldProductId = null;
		this.oldPurchaseToken = null;
	}
	
	@Override
	public void onDetailsResult(BillingResult result, List<ProductDetails> productDetailsList) {
		if (result.粧 == 0) {
			ProductDetails productDetails = null;
			for (ProductDetails pd : productDetailsList) {
				if (pd.鸂.equals(productId)) {
					productDetails = pd;
					break;
				}
			}

			if (productDetails == null) {
				result = manager.createResult(
						4,
						"no prod details for " + productId);
				manager.handleResult(result, 2);
				((PurchasesForwarder) manager.listener).onPurchases(result, null);
			} else {
				// step 2, launch user purchase ui.

				// put product details into cache
				manager.skuDetailsByKey.put(productId, productDetails);

				// actual product id
				manager.productIdsByKey.put(productId, productDetails.曫);

				manager.executeWhenConnected(new PurchaseFlowLauncher(manager,
						new WeakReference<Activity>(activity),
						oldProductId, productId, productDetails, oldPurchaseToken));
			}
		} else {
			((PurchasesForwarder) manager.listener).onPurchases(result, null);
		}
	}
}
