/*
 * Wraps a callback so it runs at most once. Both apply and invoke lead to the handler, but an
 * atomic compare-and-set of _invoked from 0 to 1 lets only the first call, from any thread, pass
 * its Throwable on; later calls return without effect.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancelHandler extends AbstractAppBase
{
    /**
     * Must stay a volatile int so AtomicIntegerFieldUpdater accepts it.
     */
    private volatile int _invoked;
    public final Callback<Throwable, UnitValue> handler;
    public static final AtomicIntegerFieldUpdater INVOKED_UPDATER;

    static {
        INVOKED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelHandler.class, "_invoked");
    }

    public CancelHandler(final Callback<? super Throwable, UnitValue> handler) {
        this.handler = (Callback<Throwable, UnitValue>)handler;
    }

    @Override
    public final Object apply(final Object o) {
        this.invoke((Throwable)o);
        return UnitValue.INSTANCE;
    }

    // runs the handler at most once
    @Override
    public final void invoke(final Throwable t) {
        if (CancelHandler.INVOKED_UPDATER.compareAndSet(this, 0, 1)) {
            this.handler.apply(t);
        }
    }
}
