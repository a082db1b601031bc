/*
 * A lazy, read-only view that applies the mapper to each source element as iteration reaches it;
 * nothing is mapped or stored ahead of time.
 */
package unnamed;

import java.util.Iterator;

public final class TransformingIterable<T, R> implements TypedIterable<R> {
    public final TypedIterable<T> source;
    public final Callback<T, R> mapper;

    /**
     * Takes the concrete DelimitedRanges and TextFunction types and casts them, unchecked, to the
     * generic source and mapper.
     */
    public TransformingIterable(final DelimitedRanges source, final TextFunction mapper) {
        this.source = (TypedIterable<T>) source;
        this.mapper = (Callback<T, R>) mapper;
    }

    @Override
    public Iterator<R> iterator() {
        return new Iterator<R>() {
            // Each iterator gets its own source iterator, so the view can be walked many times and
            // the mapper runs again on every pass.
            final Iterator<T> sourceIterator = source.iterator();

            @Override
            public final boolean hasNext() {
                return sourceIterator.hasNext();
            }

            @Override
            public final R next() {
                return mapper.apply(sourceIterator.next());
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
