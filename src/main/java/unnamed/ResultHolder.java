package unnamed;

/**
 * Generic marker interface over type T that declares no methods.
 */
public interface ResultHolder<T> {
}
