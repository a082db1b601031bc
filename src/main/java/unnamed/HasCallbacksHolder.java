/*
 * Class initialization sets zero to 0 and wraps HasCallbacksLookup in a LazyValue.
 */
package unnamed;

public final class HasCallbacksHolder {
    public static final int zero;

    static {
        zero = 0;
        new LazyValue<>(HasCallbacksLookup.INSTANCE);
    }
}
