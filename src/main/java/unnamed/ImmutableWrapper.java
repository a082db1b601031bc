/*
 * Wraps a source so it can be iterated only once, with the check made atomically.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Lets the wrapped source be iterated once; a second iterator() call fails.
 */
public final class ImmutableWrapper<T> implements TypedIterable<T> {
    private final AtomicReference<TypedIterable<T>> source;

    public ImmutableWrapper(TypedIterable<T> source) {
        this.source = new AtomicReference<>(source);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet clears the reference in one step, so of two concurrent calls exactly one
        // receives the source and the other throws.
        TypedIterable<T> s = source.getAndSet(null);
        if (s == null) {
            throw new IllegalStateException("This sequence can be consumed only once.");
        }
        return s.iterator();
    }
}
