/*
 * Lock-free state holder driven by compare-and-set on its state field. tryResume appends a token
 * to the list held in state, turning the stateReg marker into a one-element list, and reports 1 on
 * success, 2 when cancelled and 3 when completed or holding a Marker. cancel replaces any state
 * but stateCompleted with stateCancelled, and invoke forwards its argument to cancel as the cause.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResumeState<R> extends SegmentBase implements ResumeCallback, ResultListener {
    /**
     * Updater over the volatile state field; every state change in this class goes through it.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(ResumeState.class, Object.class, "state");
    /**
     * Holds stateReg, a token list, stateCancelled, stateCompleted, a Marker, or a
     * CancellableContinuation that tryResume waits out.
     */
    private volatile Object state;

    @Override
    public final void onResult(Segment<?> segment, int partIndex) {
    }

    @Override
    public final boolean accepts(Object token, Object extra) {
        return this.tryResume(token) == 0;
    }

    @Override
    public final Object invoke(Object cause) {
        // The argument must be a Throwable or null; any other type makes the cast throw.
        this.cancel((Throwable) cause);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void cancel(final Throwable cause) {
        while (true) {
            AtomicReferenceFieldUpdater updater = STATE_UPDATER;
            Object cur = updater.get(this);
            // Completion is final: cancel leaves a completed state alone.
            if (cur == AppHelper.stateCompleted) {
                return;
            }

            FileTaskHolder cancelled = AppHelper.stateCancelled;
            boolean swapped;
            // The inner loop retries only while state still holds the value read; once another
            // thread changes it, the outer loop rereads and checks for completion again.
            while (true) {
                if (updater.compareAndSet(this, cur, cancelled)) {
                    swapped = true;
                    break;
                }
                if (updater.get(this) != cur) {
                    swapped = false;
                    break;
                }
            }

            if (swapped) {
                return;
            }
        }
    }

    public final int tryResume(Object token) {
        while (true) {
            AtomicReferenceFieldUpdater updater = STATE_UPDATER;
            Object cur = updater.get(this);
            if (cur instanceof CancellableContinuation) {
                // A CancellableContinuation in state makes the loop spin and reread until another
                // thread replaces it.
                continue;
            }

            if (PackageUtils.areEqual(cur, AppHelper.stateCompleted) || cur instanceof ResumeState.Marker) {
                return 3;
            }

            if (PackageUtils.areEqual(cur, AppHelper.stateCancelled)) {
                return 2;
            }

            boolean swapped = false;
            if (PackageUtils.areEqual(cur, AppHelper.stateReg)) {
                // The first token replaces stateReg with an immutable single-element list, so
                // every later token goes through the copying branch below.
                List single = Collections.singletonList(token);
                do {
                    if (updater.compareAndSet(this, cur, single)) {
                        swapped = true;
                        break;
                    }
                } while (updater.get(this) == cur);
                if (swapped) {
                    return 1;
                }
                continue;
            }

            if (!(cur instanceof List)) {
                // Any state outside the expected set fails with IllegalStateException naming it.
                throw new IllegalStateException(("Unexpected state: " + cur).toString());
            }

            Collection existing = (Collection) cur;
            // Copy-on-write: the held list is never changed in place. Example: [a] plus b gives a
            // new list [a, b] sized 2, and a lost swap discards it and retries with the fresh
            // state.
            ArrayList extended = new ArrayList<Object>(existing.size() + 1);
            extended.addAll(existing);
            extended.add(token);
            do {
                if (updater.compareAndSet(this, cur, extended)) {
                    swapped = true;
                    break;
                }
            } while (updater.get(this) == cur);

            if (swapped) {
                return 1;
            }
        }
    }

    public final class Marker {
    }
}
