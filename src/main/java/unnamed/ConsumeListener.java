/*
 * Receives the billing result of a consume call.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface ConsumeListener {
	void onConsumed(BillingResult result);
}
