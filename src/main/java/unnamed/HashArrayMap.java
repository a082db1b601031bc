/*
 * Lookups scan the used slots one by one, checking the stored hash before the key, so get, put and
 * remove take time in proportion to length. Removal only marks a slot with -1. When the arrays
 * fill, makeRoom squeezes out the marked slots and grows the arrays only if none were freed.
 * keySet, values and entrySet return live views whose iterators walk the slots in order.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A map in insertion order, kept in parallel arrays: slot i holds keysArray[i] and valueArray[i];
 * presenceArray[i] is the key's hash, or -1 once the entry is removed. length counts the slots
 * used so far, size the entries present. A read-only map refuses every change.
 */
public final class HashArrayMap<K, V> implements Map<K, V>, Serializable {
    /**
     * The shared empty map; it is read-only.
     */
    public static final HashArrayMap EMPTY = new HashArrayMap(0, true);

    public Object[] keysArray;
    public Object[] valueArray;
    public int[] presenceArray;
    public int length;
    public int size;
    public final boolean isReadOnly;

    public HashArrayMap() {
        this(8, false);
    }

    private HashArrayMap(int capacity, boolean isReadOnly) {
        this.keysArray = new Object[capacity];
        this.valueArray = new Object[capacity];
        this.presenceArray = new int[capacity];
        this.isReadOnly = isReadOnly;
    }

    /**
     * Masking the sign bit keeps every stored hash at zero or above, so the -1 removal mark never
     * equals a live key's hash; a null key hashes to 0.
     */
    private static int hashOf(Object key) {
        return key == null ? 0 : key.hashCode() & Integer.MAX_VALUE;
    }

    public void beginModify() {
        if (isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    public int indexOfKey(Object key) {
        final int hash = hashOf(key);
        for (int i = 0; i < length; i++) {
            // Checking the hash first skips most equality calls, and a removed slot's -1 never
            // matches.
            if (presenceArray[i] == hash && PackageUtils.areEqual(keysArray[i], key)) {
                return i;
            }
        }
        return -1;
    }

    private int indexOfValue(Object value) {
        for (int i = 0; i < length; i++) {
            // Removed slots hold null, so without the presence check a search for null would match
            // them.
            if (presenceArray[i] >= 0 && PackageUtils.areEqual(valueArray[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds [key] with no value if absent. Returns its new slot, or -(slot + 1) when the key was
     * there already.
     */
    public int put(K key) {
        beginModify();
        final int found = indexOfKey(key);
        if (found >= 0) {
            // The -(slot + 1) encoding keeps slot 0 apart from a new slot: a key found at slot 0
            // gives -1, one at slot 2 gives -3.
            return -found - 1;
        }
        // The arrays are full: makeRoom first reclaims removed slots, then grows.
        if (length == keysArray.length) {
            makeRoom();
        }
        final int index = length++;
        keysArray[index] = key;
        valueArray[index] = null;
        presenceArray[index] = hashOf(key);
        size++;
        return index;
    }

    private void makeRoom() {
        // size below length means at least one slot is marked removed.
        if (size < length) {
            // Removed slots are squeezed out, keeping the order of the rest.
            int j = 0;
            for (int i = 0; i < length; i++) {
                if (presenceArray[i] >= 0) {
                    keysArray[j] = keysArray[i];
                    valueArray[j] = valueArray[i];
                    presenceArray[j] = presenceArray[i];
                    j++;
                }
            }
            // The tail left behind is nulled so moved keys and values are not held twice; the rest
            // of presenceArray is past length and is not read.
            for (int i = j; i < length; i++) {
                keysArray[i] = null;
                valueArray[i] = null;
            }
            length = j;
        }
        if (length == keysArray.length) {
            // Grows by half, to at least 8: 8 becomes 12, 12 becomes 18. The shared empty map
            // starts at 0 but never gets here, since beginModify throws first.
            final int capacity = Math.max(8, keysArray.length + (keysArray.length >> 1));
            keysArray = java.util.Arrays.copyOf(keysArray, capacity);
            valueArray = java.util.Arrays.copyOf(valueArray, capacity);
            presenceArray = java.util.Arrays.copyOf(presenceArray, capacity);
        }
    }

    /**
     * No read-only or bounds check here; remove and SlotIterator.remove call beginModify before
     * it. length is unchanged, so the slot stays in scans until makeRoom compacts it.
     */
    public void removeAt(int index) {
        keysArray[index] = null;
        valueArray[index] = null;
        presenceArray[index] = -1;
        size--;
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public boolean isEmpty() {
        return size == 0;
    }

    @Override
    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    @Override
    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        final int index = indexOfKey(key);
        // A missing key and a key mapped to null both give null; containsKey tells them apart.
        return index < 0 ? null : (V) valueArray[index];
    }

    @Override
    @SuppressWarnings("unchecked")
    public V put(K key, V value) {
        // A negative answer means the key already existed, so the old value is read before it is
        // replaced; -3 becomes slot 2.
        int index = put(key);
        V old = null;
        if (index < 0) {
            index = -index - 1;
            old = (V) valueArray[index];
        }
        valueArray[index] = value;
        return old;
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> from) {
        for (Map.Entry<? extends K, ? extends V> e : from.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        beginModify();
        final int index = indexOfKey(key);
        if (index < 0) {
            return null;
        }
        final V old = (V) valueArray[index];
        removeAt(index);
        return old;
    }

    @Override
    public void clear() {
        beginModify();
        // presenceArray is not reset; with length 0 its old entries are never read.
        for (int i = 0; i < length; i++) {
            keysArray[i] = null;
            valueArray[i] = null;
        }
        length = 0;
        size = 0;
    }

    @Override
    public Set<K> keySet() {
        return new MapBackedSet<>(this);
    }

    @Override
    public Collection<V> values() {
        return new ValuesCollection<>(this);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new EntrySet<>(this);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Sizes must match first; then each present entry must be found in the other map with an
        // equal value.
        if (!(other instanceof Map) || ((Map<?, ?>) other).size() != size) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (presenceArray[i] >= 0) {
                final Map<?, ?> map = (Map<?, ?>) other;
                // A null value also needs containsKey, since get answers null for a missing key
                // too.
                if (!PackageUtils.areEqual(map.get(keysArray[i]), valueArray[i])
                        || valueArray[i] == null && !map.containsKey(keysArray[i])) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < length; i++) {
            if (presenceArray[i] >= 0) {
                // Sums the key hash XOR the value hash of each entry, the rule java.util.Map
                // specifies, so equal maps of other kinds hash alike.
                result += (keysArray[i] == null ? 0 : keysArray[i].hashCode())
                        ^ (valueArray[i] == null ? 0 : valueArray[i].hashCode());
            }
        }
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < length; i++) {
            if (presenceArray[i] >= 0) {
                // A length above one means an entry already follows the opening brace, so a
                // separator is needed.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(keysArray[i]).append('=').append(valueArray[i]);
            }
        }
        return sb.append('}').toString();
    }

    /**
     * Walks the present slots in order; remove drops the last slot returned.
     */
    abstract static class SlotIterator<K, V> {
        final HashArrayMap<K, V> map;
        int index;
        int lastIndex = -1;

        SlotIterator(HashArrayMap<K, V> map) {
            this.map = map;
            // Starts at the first present slot, so hasNext only has to compare index with length.
            skipRemoved();
        }

        final void skipRemoved() {
            while (index < map.length && map.presenceArray[index] < 0) {
                index++;
            }
        }

        public final boolean hasNext() {
            return index < map.length;
        }

        final int nextIndex() {
            if (index >= map.length) {
                throw new NoSuchElementException();
            }
            // lastIndex keeps the slot just returned for remove; index then moves past any removed
            // slots.
            lastIndex = index++;
            skipRemoved();
            return lastIndex;
        }

        public final void remove() {
            // -1 means next was not called, or that slot was already removed, so removing twice is
            // refused.
            if (lastIndex < 0) {
                throw new IllegalStateException("Call next() before removing element from the iterator.");
            }
            // Removal only marks the slot and leaves later slots in place, so index stays valid.
            map.beginModify();
            map.removeAt(lastIndex);
            lastIndex = -1;
        }
    }

    public static final class KeyIterator<K> extends SlotIterator<K, Object> implements Iterator<K> {
        @SuppressWarnings("unchecked")
        public KeyIterator(HashArrayMap<K, ?> map) {
            super((HashArrayMap<K, Object>) map);
        }

        @Override
        @SuppressWarnings("unchecked")
        public K next() {
            return (K) map.keysArray[nextIndex()];
        }
    }

    public static final class ValuesIterator<V> extends SlotIterator<Object, V> implements Iterator<V> {
        @SuppressWarnings("unchecked")
        public ValuesIterator(HashArrayMap<?, V> map) {
            super((HashArrayMap<Object, V>) map);
        }

        @Override
        @SuppressWarnings("unchecked")
        public V next() {
            return (V) map.valueArray[nextIndex()];
        }
    }

    public static final class EntriesIterator<K, V> extends SlotIterator<K, V> implements Iterator<Map.Entry<K, V>> {
        public EntriesIterator(HashArrayMap<K, V> map) {
            super(map);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Map.Entry<K, V> next() {
            final int i = nextIndex();
            // Each entry copies the slot at this moment; later changes to the map do not show in
            // it.
            return new java.util.AbstractMap.SimpleImmutableEntry<>((K) map.keysArray[i], (V) map.valueArray[i]);
        }
    }
}
