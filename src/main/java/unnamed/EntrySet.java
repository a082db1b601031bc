/*
 * Every call reads or changes the backing map directly, so the set reflects later puts and
 * removals, and clear empties the map itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Live view of a HashArrayMap's entries.
 */
public final class EntrySet<K, V> extends AbstractEntrySet<Map.Entry<K, V>, K, V> {
    public final HashArrayMap<K, V> backing;

    public EntrySet(HashArrayMap<K, V> backing) {
        this.backing = backing;
    }

    @Override
    public int count() {
        return backing.size;
    }

    @Override
    public boolean isEmpty() {
        return backing.isEmpty();
    }

    @Override
    public void clear() {
        backing.clear();
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
        // Entries from this iterator are immutable snapshots; setValue on them is refused.
        return new HashArrayMap.EntriesIterator<>(backing);
    }
}
