/*
 * Walks a long progression from first towards last in steps of step. The constructor decides
 * whether the range is empty. nextValue returns the current value and advances it, and stops only
 * when the value equals end.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongRangeIterator extends LongValueIterator {
    public final long step;
    public long next;
    public boolean hasNext;
    public final long end;

    public LongRangeIterator(final long first, final long last, final long s) {
        step = s;
        end = last;
        boolean hasNext = true;
        // A positive step is empty when first > last; a zero or negative step is empty when first
        // < last. For example, (1, 5, 2) yields 1, 3, 5.
        if (s > 0) {
            if (first > last) {
                hasNext = false;
            }
        } else {
            if (first < last) {
                hasNext = false;
            }
        }
        this.hasNext = hasNext;
        // An empty iterator starts at last, so that the first nextValue sees end with hasNext
        // false and throws.
        this.next = this.hasNext ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return hasNext;
    }

    @Override
    public final long nextValue() {
        long value = next;
        // Iteration ends only on an exact match with end, so last must be reachable from first in
        // whole steps.
        if (value == end) {
            if (!hasNext) {
                throw new NoSuchElementException();
            }
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
