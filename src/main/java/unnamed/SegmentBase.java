package unnamed;

/**
 * A handler run when the waiter it belongs to is cancelled: invoke receives the cause (a
 * Throwable) and cancel does the cancelling.
 */
public abstract class SegmentBase {
    public abstract Object invoke(Object cause);

    public abstract void cancel(Throwable cause);
}
