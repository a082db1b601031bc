/*
 * Builds billing results, turns response codes into readable names for logs, and picks which
 * subscription offer of a product to buy.
 */
package unnamed;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

/**
 * Billing result helpers: making a result and naming a response code.
 */
public final class BillingUtils {
	/**
	 * The context is not used; the result carries only the code and the message.
	 */
	public static BillingResult createResult(Context context, int responseCode, String message) {
		return new BillingResult(responseCode, message);
	}

	public static String responseCodeName(int code) {
		switch (code) {
			case -3: return "SERVICE_TIMEOUT";
			case -2: return "FEATURE_NOT_SUPPORTED";
			case -1: return "SERVICE_DISCONNECTED";
			case 0: return "OK";
			case 1: return "USER_CANCELED";
			case 2: return "SERVICE_UNAVAILABLE";
			case 3: return "BILLING_UNAVAILABLE";
			case 4: return "ITEM_UNAVAILABLE";
			case 5: return "DEVELOPER_ERROR";
			case 6: return "ERROR";
			case 7: return "ITEM_ALREADY_OWNED";
			case 8: return "ITEM_NOT_OWNED";
			case 12: return "NETWORK_ERROR";
			// Any code without a case, such as 9, comes back as "UNKNOWN(9)" instead of failing.
			default: return "UNKNOWN(" + code + ")";
		}
	}

	/**
	 * The subscription offer to buy: the first one the product lists.
	 */
	public static ProductDetails.SubscriptionOfferDetails selectOffer(List offers) {
		// The list must hold at least one SubscriptionOfferDetails; an empty list throws
		// IndexOutOfBoundsException.
		return (ProductDetails.SubscriptionOfferDetails) offers.get(0);
	}
}
