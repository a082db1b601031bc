/*
 * Gives a Collection's real size and a fixed estimate of 10 for any other Iterable.
 */
package unnamed;

import java.util.Collection;

public class IterableSizes {
    public static final int estimateSize(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
