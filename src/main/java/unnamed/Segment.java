package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * A linked segment whose state packs the number of pointers (upper 16 bits)
 * and the number of cleaned slots (lower 16 bits) into one int.
 */
public abstract class Segment<S extends Segment<S>> extends LinkNode<S> implements JobState {
	public final long index;
	/**
	 * Changed only through cleanedAndPointersUpdater. Each half must stay under 65536, or the
	 * cleaned count carries into the pointer count.
	 */
	private volatile int cleanedAndPointers;

	public Segment(long id, S p, int pointers) {
		super(p);
		this.index = id;
		// For example, 2 pointers give 0x20000 with no cleaned slots.
		this.cleanedAndPointers = pointers << 16;
	}

	/**
	 * Number of slots in this segment.
	 */
	public abstract int getMaxSlots();

	public abstract void clearSlot(int slot, ContextChain context);

	/**
	 * Removes one pointer; returns true when no pointers remain, all slots are cleaned
	 * and a next segment exists.
	 */
	public final boolean tryRemove() {
		// Subtracts 1 << 16. With getMaxSlots 16 and 16 cleaned slots, 0x10010 becomes 0x10, which
		// equals 16. This only reports the state; it does not call remove().
		boolean dead = cleanedAndPointersUpdater.addAndGet(this, -1 << 16) == getMaxSlots();
		if (!dead) return false;
		return getNext() != null;
	}

	public final void incrementPointers() {
		// Counts one more cleaned slot; once all slots are cleaned and no pointers remain, remove this segment.
		if (cleanedAndPointersUpdater.incrementAndGet(this) == getMaxSlots())
			remove();
	}

	@Override
	public final boolean isRemoved() {
		return cleanedAndPointersUpdater.get(this) == getMaxSlots() && getNext() != null;
	}

	/**
	 * Re-reads and retries until either the segment is seen as removed or the CAS succeeds, so a
	 * removed segment never gains a pointer.
	 */
	public final boolean tryIncrementPointers() {
		while (true) {
			int p = cleanedAndPointersUpdater.get(this);
			// Is this segment removed?
			if (p == getMaxSlots() && getNext() != null) return false;
			// Try to increment the pointers number.
			if (cleanedAndPointersUpdater.compareAndSet(this, p, p + (1 << 16))) return true;
		}
	}
	/**
	 * Reflection-based, so the field must stay a volatile int named "cleanedAndPointers".
	 */
	public static final AtomicIntegerFieldUpdater cleanedAndPointersUpdater = AtomicIntegerFieldUpdater.newUpdater(Segment.class, "cleanedAndPointers");
}
