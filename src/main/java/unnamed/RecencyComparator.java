/*
 * Orders purchase records newest first and breaks ties by natural String order of their JSON.
 */
package unnamed;

import java.util.Comparator;

// 购买时间越近越靠前，同时间则按json排序
public final class RecencyComparator implements Comparator<PurchaseRecord> {
	@Override
	public final int compare(final PurchaseRecord lhs, final PurchaseRecord rhs) {
		final var diff = lhs.getPurchaseTime() - rhs.getPurchaseTime();
		// For example, times 200 and 100 give a difference of 100, so the method returns -1 and
		// the record at 200 sorts first.
		return (diff > 0) ? -1 : ((diff < 0) ? 1 : (lhs.getJson().compareTo(rhs.getJson())));
	}
}
