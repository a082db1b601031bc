package unnamed;

/**
 * Function without parameters that makes a value (the initializer of a LazyValue).
 */
public interface ValueFactory<T> {
    T create();
}
