package unnamed;

import com.android.billingclient.api.BillingResult;

/**
 * Told once when the billing client's connection attempt ends.
 */
public interface BillingSetupListener {
	void onBillingSetupFinished(BillingResult result);
}
