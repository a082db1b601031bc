package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A semaphore segment that stores a fixed-size array of slots.
 */
public final class SemaphoreSegment extends Segment<SemaphoreSegment> {
    public final AtomicReferenceArray slots;

    /**
     * The id and pointer count go to Segment; each segment gets SEGMENT_SIZE empty slots.
     */
    public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers) {
        super(id, prev, pointers);
        this.slots = new AtomicReferenceArray<>(SemaphoreKt.SEGMENT_SIZE);
    }

    @NonNull
    @Override
    public final String toString() {
        // The id shown is the index field inherited from Segment.
        return "SemaphoreSegment[id=" + index + ", hashCode=" + hashCode() + "]";
    }

    @Override
    public final int getMaxSlots() {
        // Matches the length of slots, so the reported capacity always equals the real array size.
        return SemaphoreKt.SEGMENT_SIZE;
    }

    @Override
    public final void clearSlot(int index, ContextChain coroutineContext) {
        // The slot gets the TAKEN marker instead of being emptied, and incrementPointers then
        // updates the segment's pointer count; the coroutine context is not used.
        this.slots.set(index, SemaphoreKt.TAKEN);
        this.incrementPointers();
    }
}
