/*
 * Callback that receives the BillingResult of a purchase acknowledgement.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeListener {
	void onAcknowledged(BillingResult result);
}
