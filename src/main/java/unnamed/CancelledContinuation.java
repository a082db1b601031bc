/*
 * Records a continuation's cancellation as an exceptional completion. With no cause given, a
 * CancellationException naming the continuation is built instead, and _resumed starts at 0.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelledContinuation extends CompletedExceptionally {
    private volatile int _resumed;
    /**
     * Lets _resumed be read and changed atomically without wrapping it in an AtomicInteger.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class,"_resumed");
    public CancelledContinuation(Continuation2<?> continuation, Throwable cause, boolean handled) {
        super(cause != null ? cause : new CancellationException("Continuation "+continuation+" was cancelled normally"), handled);
        _resumed = 0;
    }
}
