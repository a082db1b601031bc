package unnamed;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A read-only collection over an array. A varargs array is already a fresh Object[], so toArray
 * hands it out as is; any other array is copied.
 */
public final class ArrayCollection<T> extends AbstractCollection<T> {
	public final T[] values;
	public final boolean isVarargs;

	public ArrayCollection(T[] values, boolean isVarargs) {
		this.values = values;
		this.isVarargs = isVarargs;
	}

	@Override
	public int size() {
		return values.length;
	}

	@Override
	public Iterator<T> iterator() {
		return new ArrayIterator<>(values);
	}

	@Override
	public Object[] toArray() {
		return isVarargs && values.getClass() == Object[].class ? values : Arrays.copyOf(values, values.length, Object[].class);
	}
}
