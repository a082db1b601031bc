package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * Receives the billing client's purchase updates (the end of a purchase flow).
 */
public interface BillingEvents {
	void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
