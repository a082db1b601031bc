/*
 * Orders (millisecond, offset) key pairs ascending by millisecond, then by offset, so the oldest
 * keys sort first. For example, (5,-1), (5,0), (6,0) is already in order.
 */
package unnamed;

import androidx.core.util.Pair;

import java.util.Comparator;

@SuppressWarnings("ComparatorNotSerializable")
public final class EntryComparator implements Comparator<Pair<Long, Long>> {
    @Override
    public int compare(Pair<Long, Long> first, Pair<Long, Long> second) {
        final long firstMillis = first.first;
        final long secondMillis = second.first;
        int result = Long.compare(firstMillis, secondMillis);

        if (result == 0) {
            final long firstNano = first.second;
            final long secondNano = second.second;
            result = Long.compare(firstNano, secondNano);
        }

        return result;
    }
}
