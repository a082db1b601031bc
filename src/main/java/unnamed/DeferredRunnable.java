/*
 * Runnable that, when it runs, passes its dispatcher and the Unit value to the continuation's
 * attachHandle.
 */
package unnamed;

public final class DeferredRunnable implements Runnable {
    public final CancellableContinuation continuation;
    public final TaskExecutor dispatcher;

    public DeferredRunnable(final Continuation3 continuation, final TaskExecutor dispatcher) {
        this.continuation = continuation;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        final UnitValue instance = UnitValue.INSTANCE;
        continuation.attachHandle(dispatcher, instance);
    }
}
