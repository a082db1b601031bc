/*
 * Drains the ExceptionHandler iterator from TextHelper into a list once, during class
 * initialization, through an IteratorAdapter and, if needed, an ImmutableWrapper. Every later read
 * of items sees that same collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the handlers collected once when the class is loaded.
 */
public final class ItemsHolder {
	
	public static final Collection<ExceptionHandler> items;

	static {
		final Iterator<ExceptionHandler> iterator = TextHelper.createHandlerIterator();
		IteratorAdapter<ExceptionHandler> adapter = new IteratorAdapter<>(iterator);
		final TypedIterable<ExceptionHandler> source = adapter;
		final TypedIterable<ExceptionHandler> sequence;
		if (source instanceof ImmutableWrapper) {
			sequence = source;
		} else {
			sequence = new ImmutableWrapper<>(adapter);
		}
		items = (Collection) IterableHelper.toList(sequence);
	}
}
