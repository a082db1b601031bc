/*
 * Copies a TypedIterable into a List, choosing the list type by element count.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class IterableHelper extends IterableHelperBase {
    public static final <T> List<T> toList(TypedIterable<? extends T> receiver) {
        Iterator<? extends T> iterator = receiver.iterator();
        if (!iterator.hasNext()) {
            // Empty input returns the shared EmptyListHolder.EMPTY instance instead of a new list.
            return EmptyListHolder.EMPTY;
        }
        T first = iterator.next();
        // One element gives an immutable singleton list, and two or more give a new ArrayList, so
        // callers must not rely on the result being modifiable.
        if (!iterator.hasNext()) {
            return Collections.singletonList(first);
        }
        ArrayList<T> destination = new ArrayList<>();
        destination.add(first);
        while (iterator.hasNext()) {
            destination.add(iterator.next());
        }
        return destination;
    }
}
