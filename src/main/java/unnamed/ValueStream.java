package unnamed;

/**
 * A flow that always has a current value.
 */
public interface ValueStream<T> extends Flow<T> {
    T getValue();
}
