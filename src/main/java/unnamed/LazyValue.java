package unnamed;

/**
 * A value made by its factory on the first get(), once, under a lock; later calls return it.
 */
public final class LazyValue<T> {
    private static final Object UNINITIALIZED = new Object();
    private ValueFactory<? extends T> factory;
    private volatile Object value = UNINITIALIZED;

    public LazyValue(ValueFactory<? extends T> factory) {
        this.factory = factory;
    }

    public final T get() {
        Object v = value;
        if (v == UNINITIALIZED) {
            synchronized (this) {
                v = value;
                if (v == UNINITIALIZED) {
                    v = factory.create();
                    value = v;
                    factory = null;
                }
            }
        }
        return (T) v;
    }

    public final boolean isInitialized() {
        return value != UNINITIALIZED;
    }
}
