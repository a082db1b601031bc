/*
 * Collection base that reports its size from the map held by the ValuesCollection it is cast to.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class BaseCollection<E> extends AbstractCollection<E>
        implements Collection<E> {
    @Override
    public final int size() {
        return ((ValuesCollection)this).map.size;
    }
}
