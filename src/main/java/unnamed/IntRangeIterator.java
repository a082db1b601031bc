/*
 * Yields ints from first toward last in increments of step, and last is included when it is
 * reached.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRangeIterator extends IntValueIterator {
	public final int step;
		
	public final int last;
	
	public boolean hasMore;
		
	public int next;
	
	public IntRangeIterator(final int first, final int last, final int step) {
		// A range that runs against the step's direction starts with hasMore false; for example 5
		// to 1 with step 1 yields nothing.
		this.step = step; this.last = last; final boolean flag = (step > 0) ? (first > last) : (first < last);
		hasMore = !flag; if(flag) { next=last; } else next=first;
	}
	
	@Override
	public final boolean hasNext() {
		return hasMore;
	}

	@Override
	public final int nextInt() {
		int r = next;
		// Hitting last returns it once and ends iteration; for example 1 to 7 by 3 yields 1, 4, 7.
		if(r == last) {
			if(!hasMore)
				throw new NoSuchElementException();
			hasMore = false;
		} else {
			next = r + step;
		}return r;
	}
}
