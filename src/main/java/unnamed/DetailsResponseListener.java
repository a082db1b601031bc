/*
 * Callback that receives a billing result together with a list of details.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;

public interface DetailsResponseListener {
	void onDetailsResponse(BillingResult result, ArrayList details);
}
