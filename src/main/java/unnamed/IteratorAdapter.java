package unnamed;

import java.util.Iterator;

/**
 * Hands out the one iterator it was made from; it can be walked only once.
 */
public final class IteratorAdapter<T> implements TypedIterable<T> {
    private final Iterator<T> iterator;

    public IteratorAdapter(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<T> iterator() {
        return iterator;
    }
}
