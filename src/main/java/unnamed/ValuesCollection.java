/*
 * A live view of a HashArrayMap's values: reads, iteration and removals act on the map, while
 * adding is refused.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class ValuesCollection<V> extends BaseCollection<V> {

    public final HashArrayMap<?, V> map;

    public ValuesCollection(HashArrayMap<?, V> map) {
        this.map = map;
    }

    @Override
    public final boolean add(V e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends V> collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        map.clear();
    }

    @Override
    public final boolean contains(Object o) {
        return map.containsValue(o);
    }

    @Override
    public final boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public final Iterator<V> iterator() {
        HashArrayMap<?, V> map = this.map;
        return new HashArrayMap.ValuesIterator<>(map);
    }

    @Override
    public final boolean remove(Object o) {
        HashArrayMap<?, V> map = this.map;
        // beginModify is called before the scan, so it runs even when nothing is removed.
        map.beginModify();

        boolean ret = false;
        int i = map.length;
        // Scans from the last slot down, skipping slots whose presenceArray entry is negative.
        // Only the first equal value met, by PackageUtils.areEqual, is removed, which is the one
        // at the highest index.
        while (--i >= 0) {
            if ((map.presenceArray[i] >= 0) && (PackageUtils.areEqual(map.valueArray[i], o))) {
                ret = true;
                break;
            }
        }
        if (!ret) {
            return false;
        }
        map.removeAt(i);
        return ret;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        // beginModify runs first, then BaseCollection's own removeAll; retainAll does the same.
        map.beginModify();
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        map.beginModify();
        return super.retainAll(collection);
    }
}
