/*
 * Holds one volatile state reference that tryAcquire claims by compare-and-set from null and
 * clearState resets to null, so only one claim succeeds between clears.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicStateSlot extends AtomicNode {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            AtomicStateSlot.class, Object.class, "_state");

    private volatile Object _state;

    @Override
    public final boolean tryAcquire(Object owner) {
        AtomicReferenceFieldUpdater updater = stateUpdater;
        // only a free (null) slot can be taken
        if (!updater.compareAndSet(this, null, ArrayBase.STATE_FREE)) {
            return false;
        }
        return true;
    }

    /**
     * The owner argument is unused; the slot is emptied whatever it currently holds.
     */
    public final void clearState(StateNode owner) {
        stateUpdater.set(this, null);
    }
}
