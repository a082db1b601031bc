/*
 * Callback contract that receives a billing result together with a list of purchases.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesListener {
    void onPurchasesUpdated(com.android.billingclient.api.BillingResult billingResult, List<Purchase> list);
}
