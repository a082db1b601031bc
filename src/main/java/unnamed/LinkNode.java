/*
 * Node of a concurrent doubly linked list whose _next and _prev links are changed only through
 * atomic field updaters. A node whose next link holds the REMOVED marker reads as having no
 * successor. remove unlinks a node by finding its nearest live neighbours, swinging the
 * successor's prev link with compare-and-set and then writing the predecessor's next link. It
 * starts over whenever a neighbour was removed meanwhile.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class LinkNode<N extends LinkNode<N>> {
	public static final AtomicReferenceFieldUpdater NEXT_UPDATER =
			AtomicReferenceFieldUpdater.newUpdater(LinkNode.class, Object.class, "_next");
	public static final AtomicReferenceFieldUpdater PREV_UPDATER =
			AtomicReferenceFieldUpdater.newUpdater(LinkNode.class, Object.class, "_prev");

	public LinkNode(final N prev) {
		super();
		_prev = prev;
	}

	private volatile Object _next;
	private volatile Object _prev;

	public abstract boolean isRemoved();

	public final N getNext() {
		final var res = NEXT_UPDATER.get(this);
		// The REMOVED marker is reported as null, which makes remove return at once.
		if (res == BaseSettings.REMOVED) {
			return null;
		}
		return (N) res;
	}

	public final void detachPrev() {
		// lazySet clears the back link without a full memory barrier.
		PREV_UPDATER.lazySet(this, null);
	}

	public final void remove() {
		if (getNext() == null) {
			return;
		}
		outer:
		while (true) {
			final var prevUpdater = PREV_UPDATER;
			// 跳过已删除的前驱
			LinkNode<?> prev = (LinkNode<?>) prevUpdater.get(this);
			// Walks back through removed predecessors to the nearest live one, or to null.
			while (null != prev && prev.isRemoved()) {
				prev = (LinkNode<?>) prevUpdater.get(prev);
			}

			// 跳过已删除的后继
			LinkNode<?> next = getNext();
			// Walks forward past removed successors and stops at the last one that still has a
			// next link.
			while (next.isRemoved()) {
				final LinkNode<?> nextNext = next.getNext();
				if (nextNext == null) {
					break;
				}
				next = nextNext;
			}
			while (true) {
				final Object oldPrev = prevUpdater.get(next);
				// A successor with a null prev link keeps it null, and any other successor gets
				// prev as its new back link.
				final LinkNode<?> newPrev = (null == oldPrev) ? null : prev;
				boolean success;
				while (true) {
					if (prevUpdater.compareAndSet(next, oldPrev, newPrev)) {
						success = true;
						break;
					}
					// The compare-and-set is retried only while the value is unchanged. Once
					// another thread changes it, the outer loop re-reads the link.
					if (prevUpdater.get(next) != oldPrev) {
						success = false;
						break;
					}
				}

				if (success) {
					if (null != prev) {
						NEXT_UPDATER.set(prev, next);
					}
					// A neighbour removed during the splice can leave a stale link, so the whole
					// search starts again.
					if (next.isRemoved() && (next.getNext() != null) ||
							prev != null && prev.isRemoved()) {
						continue outer;
					}
					return;
				}
			}
		}
	}

}
