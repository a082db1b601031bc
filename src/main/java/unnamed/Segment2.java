package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A segment of a channel's linked list. Each slot takes two cells of {@link #slots}:
 * the element at {@code index * 2} and its state at {@code index * 2 + 1}.
 */
public final class Segment2<E> extends Segment<Segment2<E>> {
    /** Stands for "no segment": it belongs to no channel and has no predecessor. */
    public static final Segment2<Object> EMPTY_SEGMENT = new Segment2<>(-1, null, null, 0);

    public final ChannelList<E> list;
    public final AtomicReferenceArray slots;

    public Segment2(long id, Segment2<E> prev, ChannelList<E> list, int pointers) {
        super(id, prev, pointers);
        this.list = list;
        // Two cells per slot: element, then state.
        slots = new AtomicReferenceArray(SegmentConstants.SEGMENT_SIZE * 2);
    }

    @Override
    public final int getMaxSlots() {
        return SegmentConstants.SEGMENT_SIZE;
    }

    /**
     * An index of SEGMENT_SIZE or more means an undelivered element and is shifted back. With a
     * size of 32, index 35 clears slot 3 as undelivered.
     */
    @Override
    public final void clearSlot(int index, ContextChain context) {
        int index1;
        boolean onUndeliveredElement;
        if (index >= SegmentConstants.SEGMENT_SIZE) {
            index1 = index - SegmentConstants.SEGMENT_SIZE;
            onUndeliveredElement = true;
        } else {
            index1 = index;
            onUndeliveredElement = false;
        }
        // The element is read once, up front, so the undelivered callback still gets it after the
        // slot is nulled.
        Object element = this.slots.get(index1 * 2);
        boolean success;
        while (true) {
            Object state = getState(index1);
            // A listener or waiter is replaced by CAS in the else branch, retrying on a lost race.
            // Any other state is settled here.
            if (!(state instanceof ResultListener) && !(state instanceof WaiterEvent)) {
                // Already empty or resuming: drop the element. A non-null result from the
                // undelivered callback goes to DisposeUtils with the context.
                if (state == SegmentConstants.STATE_EMPTY || state == SegmentConstants.STATE_RESUMING) {
                    this.lazySetItem(index1, null);
                    if (onUndeliveredElement && this.list.onUndeliveredElement != null) {
                        ExecutorException onClose = BaseSettings.invokeSafely(this.list.onUndeliveredElement, element, null);
                        if (onClose != null)
                            DisposeUtils.handleCoroutineException(context, onClose);
                    }
                    return;
                }
                // Buffered, done, closed, cancelled and channel-closed slots are left as they are.
                // Any other state throws IllegalStateException.
                if (state != SegmentConstants.STATE_BUFFERED && state != SegmentConstants.STATE_DONE) {
                    if (state != SegmentConstants.STATE_CLOSED && state != SegmentConstants.STATE_CANCELLED) {
                        if (state != SegmentConstants.STATE_CHANNEL_CLOSED) {
                            throw new IllegalStateException("unexpected state: " + state);
                        }
                        return;
                    }
                    return;
                }
                return;
            } else {
                // Undelivered elements leave the slot EMPTY and others leave it RESUMING. If the
                // CAS loses, the loop rereads the state.
                success = this.casState(state, index1, onUndeliveredElement ? SegmentConstants.STATE_EMPTY : SegmentConstants.STATE_RESUMING);
                if (success) {
                    this.lazySetItem(index1, null);
                    // The flag is inverted here, so removeSegment runs only for elements that were
                    // not undelivered. Pointers are incremented either way.
                    this.cleanUp(index1, !onUndeliveredElement);
                    if (onUndeliveredElement && this.list.onUndeliveredElement != null) {
                        ExecutorException onClose = BaseSettings.invokeSafely(this.list.onUndeliveredElement, element, null);
                        if (onClose != null)
                            DisposeUtils.handleCoroutineException(context, onClose);
                    }
                    return;
                }
            }
        }
    }

    /**
     * A lazy write, so other threads are not promised to see the null immediately.
     */
    public final void lazySetItem(int index, Object value) {
        slots.lazySet(index * 2, value);
    }

    public final Object getState(int index) {
        return slots.get(index * 2 + 1);
    }

    public final void setState(int index, FileTaskHolder value) {
        slots.set(index * 2 + 1, value);
    }

    /**
     * Keeps retrying while compareAndSet fails but the cell still holds expect. Returns false only
     * once another value is present.
     */
    public final boolean casState(Object expect, int index, Object update) {
        AtomicReferenceArray ref = slots;
        int offset = index * 2 + 1;
        boolean success;
        while (true) {
            boolean result = ref.compareAndSet(offset, expect, update);
            if (!result) {
                if (ref.get(offset) != expect) {
                    success = false;
                    break;
                }
            } else {
                success = true;
                break;
            }
        }
        return success;
    }

    public final void cleanUp(int index, boolean onUndeliveredElement) {
        if (onUndeliveredElement) {
            // The global cell id is segment id times SEGMENT_SIZE plus index. For example, segment
            // 2, index 5 and size 32 give 69.
            long id2 = this.index * SegmentConstants.SEGMENT_SIZE + (long) index;
            this.list.removeSegment(id2);
        }
        this.incrementPointers();
    }

    /**
     * The linked list of a channel's segments (Segment2). Segments are made on demand by
     * CreateSegmentFunction; segments whose slots are all cleaned are dropped from the head.
     */
    public static class ChannelList<E> {
        /** Called with an element that was never delivered; may be null. */
        public final Callback<Object, UnitValue> onUndeliveredElement;
        private Segment2<E> head;

        public ChannelList(Callback<Object, UnitValue> onUndeliveredElement) {
            this.onUndeliveredElement = onUndeliveredElement;
            this.head = new Segment2<E>(0, null, this, 0);
        }

        /** The segment with the given id, creating the missing ones after the last segment. */
        public synchronized Segment2<E> segmentFor(long id) {
            Segment2<E> segment = head;
            while (segment.index < id) {
                Segment2<E> next = segment.getNext();
                if (next == null) {
                    next = (Segment2<E>) CreateSegmentFunction.INSTANCE.invoke(segment.index + 1, segment);
                    LinkNode.NEXT_UPDATER.set(segment, next);
                }
                segment = next;
            }
            return segment;
        }

        /** The first segment still in the list. */
        public synchronized Segment2<E> head() {
            return head;
        }

        /**
         * The cell with the given global index (segment id * SEGMENT_SIZE + slot) was cleaned: the
         * head moves past the removed segments before that cell's segment.
         */
        public synchronized void removeSegment(long cell) {
            long id = cell / SegmentConstants.SEGMENT_SIZE;
            while (head.index < id && head.isRemoved()) {
                Segment2<E> next = head.getNext();
                next.detachPrev();
                head = next;
            }
        }
    }
}
