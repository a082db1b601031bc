/*
 * Pairs a billing-library BillingResult with the list of items returned alongside it, both fixed
 * at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class QueryResult {
	public final List items;
	public final com.android.billingclient.api.BillingResult billingResult;
	
	public QueryResult(final com.android.billingclient.api.BillingResult billingResult, final ArrayList items, final int code) {
		this.items = items; this.billingResult = billingResult;
	}
}
