package unnamed;

import java.util.Iterator;

/**
 * A TypedIterable seen as an Iterable, so that it can be walked in a for-each loop.
 */
public final class SequenceIterable<T> implements Iterable<T> {
    public final TypedIterable<T> source;

    public SequenceIterable(TypedIterable<T> source) {
        this.source = source;
    }

    @Override
    public Iterator<T> iterator() {
        return source.iterator();
    }
}
