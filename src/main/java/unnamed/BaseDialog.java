package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Node of a circular doubly linked list of handlers. A node is removed in two steps: its next
 * pointer is swapped for a RemovedItem (after that it counts as removed and is skipped), then
 * onRemoved on its successor unlinks it. A node that is in no list points to itself.
 */
public class BaseDialog {
    private static final Object LOCK = new Object();

    volatile Object _next = this;
    volatile Object _prev = this;
    volatile Object _removedRef;

    /**
     * Updates _next: a BaseDialog, or a RemovedItem once this node is removed.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(BaseDialog.class, Object.class, "_next");
    /**
     * Updates _removedRef: the RemovedItem naming this node, made once and reused.
     */
    public static final AtomicReferenceFieldUpdater LISTENERS_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(BaseDialog.class, Object.class, "_removedRef");

    /**
     * The raw next pointer.
     */
    public final Object getListHead() {
        return _next;
    }

    /**
     * The next node, also when this one is removed.
     */
    public final BaseDialog next() {
        final Object next = _next;
        return (BaseDialog) (next instanceof RemovedItem ? ((RemovedItem) next).item : next);
    }

    public boolean isDismissable() {
        return _next instanceof RemovedItem;
    }

    /**
     * Appends [node] before this list head.
     */
    public final void addLast(BaseDialog node) {
        synchronized (LOCK) {
            while (true) {
                final BaseDialog last = (BaseDialog) _prev;
                node._prev = last;
                node._next = this;
                if (STATE_UPDATER.compareAndSet(last, this, node)) {
                    _prev = node;
                    return;
                }
                // the last node was removed meanwhile: unlink it first
                onRemoved();
            }
        }
    }

    /**
     * Marks this node removed and unlinks it; false when it already was.
     */
    public boolean remove() {
        while (true) {
            final Object next = _next;
            if (next instanceof RemovedItem) {
                return false;
            }
            final BaseDialog node = (BaseDialog) next;
            if (node == this) {
                return false;
            }
            RemovedItem removed = (RemovedItem) LISTENERS_UPDATER.get(node);
            if (removed == null) {
                removed = new RemovedItem(node);
                LISTENERS_UPDATER.lazySet(node, removed);
            }
            if (STATE_UPDATER.compareAndSet(this, next, removed)) {
                node.onRemoved();
                return true;
            }
        }
    }

    /**
     * Unlinks the removed nodes just before this one.
     */
    public void onRemoved() {
        synchronized (LOCK) {
            while (true) {
                if (_next instanceof RemovedItem) {
                    // a removed node is unlinked by its own successor
                    return;
                }
                BaseDialog prev = (BaseDialog) _prev;
                if (!(prev._next instanceof RemovedItem)) {
                    return;
                }
                BaseDialog live = prev;
                while (live != this && live._next instanceof RemovedItem) {
                    live = (BaseDialog) live._prev;
                }
                final Object liveNext = live._next;
                if (live == this) {
                    // every other node is removed
                    _prev = this;
                    if (STATE_UPDATER.compareAndSet(this, liveNext, this) || liveNext == this) {
                        return;
                    }
                    continue;
                }
                if (STATE_UPDATER.compareAndSet(live, liveNext, this)) {
                    _prev = live;
                    return;
                }
            }
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
