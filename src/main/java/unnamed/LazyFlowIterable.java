package unnamed;

import java.util.Iterator;

public final class LazyFlowIterable implements CollectionWrapper<Object> {
    public final Function2 source;

    public LazyFlowIterable(Function2 function) {
        this.source = function;
    }

    @Override
    public final Iterator<Object> iterator() {
        SuspendIterator iterator = new SuspendIterator<>();
        iterator.itr = CommonUtils.createCoroutine(iterator, iterator, this.source);
        return iterator;
    }
}
