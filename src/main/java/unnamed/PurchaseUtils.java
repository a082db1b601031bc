package unnamed;

import com.android.billingclient.api.Purchase;

import org.json.JSONArray;

/**
 * Reads a purchase's product id and JSON.
 */
public final class PurchaseUtils {
	/**
	 * The "productId" of the purchase JSON, or the first of its "productIds"; null when it has none.
	 */
	public static String getSku(Purchase purchase) {
		if (purchase.鸂.has("productIds")) {
			JSONArray ids = purchase.鸂.optJSONArray("productIds");
			return ids != null && ids.length() > 0 ? ids.optString(0) : null;
		}
		return purchase.鸂.has("productId") ? purchase.鸂.optString("productId") : null;
	}

	public static String getJson(Purchase purchase) {
		return purchase.粧;
	}
}
