package unnamed;

import java.lang.ref.WeakReference;

/**
 * A load that can be cancelled. The listener is held weakly, and each load gets its own id, which
 * is handed back with its result.
 */
public abstract class CancellableLoader {
    private static int lastId;

    /** Id of this load. */
    public final int owner;
    public WeakReference listenerRef;
    public boolean cancelled;

    protected CancellableLoader(Object listener) {
        synchronized (CancellableLoader.class) {
            owner = ++lastId;
        }
        listenerRef = null != listener ? new WeakReference(listener) : null;
    }
}
