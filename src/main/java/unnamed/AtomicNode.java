package unnamed;

/**
 * A collector's slot in a shared flow. tryAcquire takes the slot for its owner flow and tells
 * whether it was free.
 */
public abstract class AtomicNode {
    public abstract boolean tryAcquire(Object owner);
}
