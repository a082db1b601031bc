/*
 * Receives the billing result and purchase list of a finished purchase query.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseQueryListener {
	void onQueryFinished(BillingResult result, List<Purchase> purchases);
}
