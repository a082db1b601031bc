/*
 * A set whose elements are the keys of a HashArrayMap. Each single-element operation maps onto a
 * map call. Bulk add, remove and retain call map.beginModify() before the inherited per-element
 * loop. Iteration walks the map's keys through HashArrayMap.KeyIterator. The set and the map share
 * state, so a change through either is visible through both.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

/**
 * A set that is backed by a map.
 */
public final class MapBackedSet<E> extends SizedAbstractSet<E> implements Serializable {
	/**
	 * EMPTY is one shared instance over HashArrayMap.EMPTY, so an add or clear on it acts on the map
	 * every holder of EMPTY sees.
	 */
	public static final MapBackedSet<?> EMPTY = new MapBackedSet<>(HashArrayMap.EMPTY);

	public final HashArrayMap<E, ?> map;
	
	public MapBackedSet(final HashArrayMap<E, ?> map) {
		this.map = map;
	}
	
	public MapBackedSet() {
		this(new HashArrayMap<E, Object>());
	}
	
	@Override
	public final boolean add(final E e) {
		// Reports an insert whenever put returns 0 or more.
		return map.put(e) >= 0;
	}

	@Override
	public final boolean addAll(final Collection<? extends E> c) {
		map.beginModify();
		return super.addAll(c);
	}
	
	@Override
	public final void clear() {
		map.clear();
	}
	
	@Override
	public final boolean contains(final Object o) {
		return map.containsKey(o);
	}
	
	@Override
	public final boolean isEmpty() {
		return map.isEmpty();
	}
	
	@Override
	public final Iterator<E> iterator() {
		final HashArrayMap<E, ?> map = this.map;
		return new HashArrayMap.KeyIterator<>(map);
	}

	@Override
	public final boolean remove(final Object o) {
		final HashArrayMap<E, ?> map = this.map;
		map.beginModify();
		@SuppressWarnings("unchecked")
		int index = map.indexOfKey((E) o);
		if (index < 0) {
			index = -1;
		} else {
			map.removeAt(index);
		}
		return index >= 0;
	}

	@Override
	public final boolean removeAll(final Collection<?> c) {
		map.beginModify();
		return super.removeAll(c);
	}

	@Override
	public final boolean retainAll(final Collection<?> c) {
		map.beginModify();
		return super.retainAll(c);
	}
	
	@Override
	public final int count() {
		// Reads the map's size field directly.
		return map.size;
	}
}
