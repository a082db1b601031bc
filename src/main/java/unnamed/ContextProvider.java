/*
 * Computes the value at most once, using double-checked locking, and caches it for later reads.
 */
package unnamed;

/**
 * A value made by its supplier on first use and kept.
 */
public final class ContextProvider<T> {
    private Supplier<T> supplier;
    /**
     * NONE, not null, marks a value that is not computed yet, so a supplier that returns null is
     * cached too and is not called again.
     */
    private volatile Object value = NONE;
    private static final Object NONE = new Object();

    public ContextProvider(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object v = value;
        if (v == NONE) {
            synchronized (this) {
                v = value;
                if (v == NONE) {
                    v = supplier.get();
                    value = v;
                    supplier = null;
                }
            }
        }
        return (T) v;
    }
}
