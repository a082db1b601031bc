package unnamed;

import java.util.Iterator;

/**
 * An iterator over longs that hands them out unboxed through nextValue.
 */
public abstract class LongValueIterator implements Iterator<Long> {
    public abstract long nextValue();

    @Override
    public final Long next() {
        return nextValue();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
