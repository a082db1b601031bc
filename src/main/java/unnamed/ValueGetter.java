package unnamed;

/**
 * A property reference bound to its receiver: invoke reads the value.
 */
public interface ValueGetter extends Deferred2 {
    Object invoke();
}
