/*
 * Set base whose final size returns count, so subclasses report their element count by
 * implementing count.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedAbstractSet<E extends Object> extends AbstractSet<E> implements Set<E> {
    public abstract int count();

    @Override
    public final int size() {
        return count();
    }
}
