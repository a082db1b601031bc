package unnamed;

/**
 * A value that a lambda can change.
 */
public final class ValueRef<T> {
    public T value;
}
