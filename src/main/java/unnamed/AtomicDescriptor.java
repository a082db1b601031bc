package unnamed;

/**
 * An operation that other threads can help finish: decide runs it against the affected object and
 * returns its outcome.
 */
public abstract class AtomicDescriptor {
    public abstract Object decide(Object affected);
}
