/*
 * Callback that receives a billing result together with the purchase history records that query
 * returned.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface HistoryListener {
	void onHistory(BillingResult result, List<PurchaseHistoryRecord> records);
}
