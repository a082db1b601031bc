package unnamed;

/**
 * Function without parameters.
 */
public interface Supplier<R> extends Callback2<R> {
    R get();
}
