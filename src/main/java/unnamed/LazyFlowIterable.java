/*
 * Each iterator() call makes a fresh SuspendIterator and a new coroutine over source, passing the
 * iterator twice, so iterations don't share progress.
 */
package unnamed;

import java.util.Iterator;

public final class LazyFlowIterable implements TypedIterable<Object> {
    public final CoroutineBody source;

    public LazyFlowIterable(CoroutineBody function) {
        this.source = function;
    }

    @Override
    public final Iterator<Object> iterator() {
        SuspendIterator iterator = new SuspendIterator<>();
        iterator.itr = CommonUtils.createCoroutine(iterator, iterator, this.source);
        return iterator;
    }
}
