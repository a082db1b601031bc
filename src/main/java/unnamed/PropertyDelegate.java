package unnamed;

/**
 * A property reference whose getter can be called, bare or with a receiver and argument.
 */
public interface PropertyDelegate extends Deferred2 {
    void invokeDelegate();

    Object invokeWithReceiver(Object receiver, Object argument);
}
