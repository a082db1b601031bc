/*
 * Entry-set membership and removal that look up an entry's key in the backing map and then compare
 * the value stored at the found index. Both methods reach the map by casting this to EntrySet.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractEntrySet<E extends Map.Entry<? extends K, ? extends V>, K, V> extends SizedAbstractSet<E> {
    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
            HashArrayMap map = ((EntrySet) this).backing;
            // Throws NullPointerException here if backing is null, before the key is read.
            map.getClass();
            Object key = entry.getKey();
            int i = map.indexOfKey(key);
            boolean matches = false;
            if (i >= 0 && PackageUtils.areEqual(map.valueArray[i], entry.getValue())) {
                matches = true;
            }
            return matches;
        }
        return false;
    }

    @Override
    public final boolean remove(Object obj) {
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) obj;
        HashArrayMap map = ((EntrySet) this).backing;
        map.beginModify();
        Object key = entry.getKey();
        int i = map.indexOfKey(key);
        // A key stored with a different value is not removed: with a=1 stored, removing (a, 2)
        // finds i but fails the value check and returns false.
        if (i >= 0 && PackageUtils.areEqual(map.valueArray[i], entry.getValue())) {
            map.removeAt(i);
            return true;
        }
        return false;
    }
}
