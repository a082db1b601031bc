/*
 * Describes an arithmetic progression of ints whose last element is moved onto the progression at
 * construction, so iteration in IntRangeIterator can stop on an exact match.
 */
package unnamed;

import java.util.Iterator;

/**
 * Integers from first towards last by step; last is moved back onto the progression, so 1 to 8
 * by 3 holds 1, 4, 7 and has last 7.
 */
public class IndexProgression implements Iterable<Integer> {
    public final int first;
    public final int last;
    public final int step;

    public IndexProgression(int start, int endInclusive, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        // Rejected because lastElement negates step, and negating Integer.MIN_VALUE overflows back
        // to itself.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        }
        this.first = start;
        this.last = lastElement(start, endInclusive, step);
        this.step = step;
    }

    /**
     * Keeps the result in 0..b-1 for positive b: mod(-1, 3) is 2, where -1 % 3 is -1.
     */
    private static int mod(int a, int b) {
        final int m = a % b;
        return m >= 0 ? m : m + b;
    }

    private static int lastElement(int start, int end, int step) {
        if (step > 0) {
            // Example: start 1, end 8, step 3 gives mod(8,3)=2 and mod(1,3)=1, so last is
            // 8-mod(1,3)=7. When start is already at or past end, end is kept and isEmpty decides.
            return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
        }
        // Mirror case: start 8, end 1, step -3 gives mod(2-1,3)=1 and last 1+1=2, so the values
        // are 8, 5, 2.
        return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
    }

    public boolean isEmpty() {
        // Example: 5 to 3 by 1 gives first 5 > last 3, so the progression is empty.
        return step > 0 ? first > last : first < last;
    }

    @Override
    public Iterator<Integer> iterator() {
        return new IntRangeIterator(first, last, step);
    }
}
