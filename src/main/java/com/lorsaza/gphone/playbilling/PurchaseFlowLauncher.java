/*
 * Starts the purchase screen for one product once the billing connection result arrives. It checks
 * for a client, a live activity and that no other flow is running. It then builds
 * ProductDetailsParams from the product details, adds replacement data for an older purchase when
 * one is given, and calls launchBillingFlow. Every failure apart from a missing client is tagged 9
 * in handleResult and reported to the manager's listener with null purchases. A non-zero 粧 is
 * forwarded to the listener unchanged. The manager's purchaseFlowRunning flag blocks a second
 * launch while it is set.
 */
package com.lorsaza.gphone.playbilling;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.BillingUtils;

final public class PurchaseFlowLauncher implements BillingManager.ResultCallback {
	public final BillingManager manager;
	public final WeakReference<Activity> activityRef;
	public final String oldProductId, productId;
	public final ProductDetails productDetails;
	public final String oldPurchaseToken;
	
	public PurchaseFlowLauncher(BillingManager manager, WeakReference<Activity> activityRef,
			String oldProductId, String productId,
			ProductDetails productDetails, String oldPurchaseToken) {
		this.manager = manager;
		this.activityRef = activityRef;
		this.oldProductId = oldProductId;
		this.productId = productId;
		this.productDetails = productDetails;
		this.oldPurchaseToken = oldPurchaseToken;
	}
	
	@Override
	public void onResult(BillingResult result) {
		if (result.粧 == 0) {
			ProductDetails productDetails = this.productDetails;
			// A missing billing client ends the call silently: nothing is reported to the listener
			// and the running flag is untouched.
			if (manager.billingClient == null) return;
			final Activity activity = activityRef.get();
			BillingManager.PurchaseListListener listener = manager.listener;
			if (activity == null) {
				result = manager.createResult(1, "activity is null");
				manager.handleResult(result, 9);
				((PurchasesForwarder) listener).onPurchases(result, null);
				return;
			}
			// After a successful launch the flag stays set. Within this class, only the catch
			// below clears it.
			if (manager.purchaseFlowRunning) {
				result = manager.createResult(6, "purchase flow already running");
				manager.handleResult(result, 9);
				((PurchasesForwarder) listener).onPurchases(result, null);
				return;
			} else {
				manager.purchaseFlowRunning = true;
			}
			
			try {
				ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
						new ArrayList<BillingFlowParams.ProductDetailsParams>();
				final ArrayList mSkuDetailsParamsList = productDetails.黂;
				// When 黂 lists entries, the offer token comes from BillingUtils.selectOffer, which
				// overwrites any one-time offer token set just before. Otherwise only the one-time
				// offer token is used.
				if (mSkuDetailsParamsList != null && mSkuDetailsParamsList.size() >= 1) {
					/*
					 * Build and set the ProductDetailsParams here if you want to use the
					 * One-time product or Subscription purchase flow.
					 */
					BillingFlowParams.ProductDetailsParams.Builder newBuilder =
							new BillingFlowParams.ProductDetailsParams.Builder();
					newBuilder.粧 = productDetails;
					if (productDetails.getOneTimePurchaseOfferDetails() != null) {
						String offerToken = productDetails.getOneTimePurchaseOfferDetails().囍;
						newBuilder.囍 = offerToken;
					}

					String selectedToken = newBuilder.囍 = BillingUtils.selectOffer(mSkuDetailsParamsList).囍;
					if (newBuilder.粧 == null) {
						throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
					}
					if (selectedToken == null) {
						throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
					}
					productDetailsParamsList.add(new BillingFlowParams.ProductDetailsParams(newBuilder));
				} else {
					// A product with no one-time offer details leaves the token null, so the check
					// below throws and the catch reports the error.
					BillingFlowParams.ProductDetailsParams.Builder newBuilder =
							new BillingFlowParams.ProductDetailsParams.Builder();
					newBuilder.粧 = productDetails;
					if (productDetails.getOneTimePurchaseOfferDetails() != null) {
						String offerToken = productDetails.getOneTimePurchaseOfferDetails().囍;
						newBuilder.囍 = offerToken;
					}

					if (newBuilder.粧 == null) {
						throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
					}
					if (newBuilder.囍 == null) {
						throw new NullPointerException("offerToken is required for constructing ProductDetailsParams.");
					}
					productDetailsParamsList.add(new BillingFlowParams.ProductDetailsParams(newBuilder));
				}
	
				final BillingFlowParams.Builder flowParamsBuilder = new BillingFlowParams.Builder();
				// The builder gets a copy of the list, so later changes to the local list do not
				// reach it.
				flowParamsBuilder.粧 = new ArrayList<BillingFlowParams.ProductDetailsParams>(productDetailsParamsList);
				
				String oldSkuPurchaseToken = oldPurchaseToken;
				// Replacement data is added only when an old product id and token are both given
				// and the id differs from the new one. In every other case the purchase is
				// launched without it. Example: an old id "a" with token "" makes hasTokenOld
				// false, so the else branch throws "must be provided", and the catch reports it as
				// an error.
				if (oldProductId != null && oldSkuPurchaseToken != null && !oldProductId.equals(productId)) {
					boolean hasTokenOld = !TextUtils.isEmpty(oldSkuPurchaseToken);
					boolean hasIdOld = !TextUtils.isEmpty(null);
					if (hasTokenOld || hasIdOld) {
						if (hasTokenOld && hasIdOld) {
							throw new IllegalArgumentException(
								"Please provide Old SKU purchase information" +
								"(token/id) or original external transaction id, not both.");
						}

						BillingFlowParams.SubscriptionUpdateParams updateParams =
							new BillingFlowParams.SubscriptionUpdateParams();
						// The old token goes into 粧 and both int fields are set to 0. The builder
						// then copies 粧 and 囍 across directly, with 鸂 going to 曫 and 曫 going to 躞.
						updateParams.粧 = oldSkuPurchaseToken;
						updateParams.鸂 = 0;
						updateParams.曫 = 0;
						updateParams.囍 = null;
						BillingFlowParams.SubscriptionUpdateParams.Builder paramsBuilder =
							new BillingFlowParams.SubscriptionUpdateParams.Builder();
						paramsBuilder.粧 = updateParams.粧;
						paramsBuilder.曫 = updateParams.鸂;
						paramsBuilder.躞 = updateParams.曫;
						paramsBuilder.囍 = updateParams.囍;
						flowParamsBuilder.囍 = paramsBuilder;
					} else {
						throw new IllegalArgumentException(
							"Old SKU purchase information(token/id) or original external" +
							" transaction id must be provided.");
					}
				}
				
				/*
				 * Buy the item
				 * It will return immediately.
				 */
				manager.billingClient.launchBillingFlow(activity, flowParamsBuilder.build());
			} catch (Throwable e) {
				// Clearing the flag first means a failed build or launch does not block the next
				// attempt. The exception becomes an error result through createErrorResult.
				manager.purchaseFlowRunning = false;
				result = BillingManager.createErrorResult(manager, e);
				manager.handleResult(result, 9);
				((PurchasesForwarder) listener).onPurchases(result, null);
				return;
			}
		} else {
			((PurchasesForwarder) manager.listener).onPurchases(result, null);
		}
	}
}
