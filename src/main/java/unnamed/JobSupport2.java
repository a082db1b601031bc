/*
 * A node attached to a parent JobSupport that, on complete, takes itself out of that job's state;
 * getResult always gives null and isReady always true. complete rereads the parent's state in a
 * loop: if the state is this node it is swapped for BaseSettings.EMPTY_STATE by compare-and-set;
 * if it is another such node nothing happens; if it is a ResultSource2 holding a result, this node
 * is unlinked from its list with compare-and-set steps. parentHandle must be set before complete
 * is called.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class JobSupport2 extends ThrowableHandler implements Completable, ResultSource2 {
    public JobSupport parentHandle;

    @Override
    public final ClosedMarker getResult() {
        return null;
    }

    /**
     * Returns parentHandle as is, so null when unset.
     */
    public final JobSupport getParentHandle() {
        JobSupport handle = parentHandle;
        if (handle != null) {
            return handle;
        }

        return null;
    }

    @Override
    public final void complete() {
        // parentJob is dereferenced at once, so a null handle throws NullPointerException here.
        JobSupport parentJob = getParentHandle();
        while (true) {
            Object parentState = parentJob.getState();
            // For a state that is not a node, only a ResultSource2 with a non-null result leads to
            // unlinking; otherwise nothing is done.
            if (!(parentState instanceof JobSupport2)) {
                if (parentState instanceof ResultSource2 && ((ResultSource2) parentState).getResult() != null) {
                    // Unlink this node from the list it belongs to.
                    while (true) {
                        Object next = getListHead();
                        // A RemovedItem here means this node is already marked removed, so there
                        // is nothing left to do.
                        if (next instanceof RemovedItem) {
                            BaseDialog item = ((RemovedItem) next).item;
                            return;
                        }

                        BaseDialog node = (BaseDialog) next;
                        // A link back to this node itself ends the walk with no change.
                        if (node == this) {
                            return;
                        }

                        AtomicReferenceFieldUpdater removedUpdater = BaseDialog.LISTENERS_UPDATER;
                        // Each successor keeps one RemovedItem wrapper, created on first need and
                        // stored with lazySet, so later removals reuse it.
                        RemovedItem nextRef = (RemovedItem) removedUpdater.get(node);
                        if (nextRef == null) {
                            nextRef = new RemovedItem(node);
                            removedUpdater.lazySet(node, nextRef);
                        }

                        boolean swapped;
                        while (true) {
                            AtomicReferenceFieldUpdater nextUpdater = BaseDialog.STATE_UPDATER;
                            // Swaps this node's link from next to the wrapper; the retry ends as
                            // soon as another thread changes the link, and the outer loop then
                            // rereads it.
                            if (nextUpdater.compareAndSet(this, next, nextRef)) {
                                swapped = true;
                                break;
                            }
                            if (nextUpdater.get(this) != next) {
                                swapped = false;
                                break;
                            }
                        }

                        if (swapped) {
                            // Only the thread whose swap succeeded calls onRemoved on the
                            // successor.
                            node.onRemoved();
                            return;
                        }
                    }
                }
                return;
            }

            // Another node holds the parent's state, so this one is not in it and complete ends.
            if (parentState != this) {
                break;
            }

            EmptyState emptyState = BaseSettings.EMPTY_STATE;
            boolean replaced = false;
            AtomicReferenceFieldUpdater updater;
            do {
                updater = JobSupport.STATE_UPDATER;
                // Retries while the state still equals this node; if another thread changed it
                // first, the outer loop rereads and classifies the new state.
                if (updater.compareAndSet(parentJob, parentState, emptyState)) {
                    replaced = true;
                    break;
                }
            } while (updater.get(parentJob) == parentState);

            if (replaced) {
                return;
            }
        }
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final String toString() {
        // Prints the simple class name, this node's identity and the parent job's identity, both
        // formatted by FinishActivityHandler.hexIdentity.
        return this.getClass().getSimpleName() + "@" + FinishActivityHandler.hexIdentity(this) + "[job@" + FinishActivityHandler.hexIdentity(this.getParentHandle()) + "]";
    }

    public CoroutineJob getParent() {
        return this.getParentHandle();
    }
}
