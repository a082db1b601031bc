package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/**
 * Array-backed min-heap. Each node's attempts holds its array index, so a node can be removed
 * without searching.
 */
public class BinaryHeap<T extends AttemptTracker & Comparable<? super T>> {
    // Updates _size, which it finds by name
    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size");

    /**
     * Written only through sizeUpdater, so size() can be read without the lock.
     */
    private volatile int _size;

    public T[] items;

    public final int size() {
        return sizeUpdater.get(this);
    }

    public final void remove(AttemptTracker node) {
        synchronized (this) {
            // Only nodes whose getListener is non-null are removed.
            if (node.getListener() != null) {
                removeAt(node.getAttempts());
            }
        }
    }

    public final void add(TaskLoop.DelayedTask node) {
        node.setListener((TaskLoop.DelayedQueue) this);

        AttemptTracker[] arr = items;
        if (arr == null) {
            // Starts with 4 slots and doubles when full: 4, 8, 16.
            arr = new AttemptTracker[4];
            items = (T[]) arr;
        } else if (size() >= arr.length) {
            Object[] grown = Arrays.copyOf(arr, size() * 2);
            items = (T[]) grown;
            arr = (T[]) grown;
        }
        int i = size();
        sizeUpdater.set(this, i + 1);
        arr[i] = (T) node;
        node.index = i;

        // Sift the new node up
        while (i > 0) {
            Object[] a = items;
            // The parent of index i is (i - 1) / 2, so indexes 5 and 6 share parent 2.
            int j = (i - 1) / 2;
            if (((Comparable) a[j]).compareTo(a[i]) > 0) {
                swap(i, j);
                i = j;
            } else {
                break;
            }
        }
    }

    public final T removeAt(int indexInArray) {
        T[] arr = items;
        // Size shrinks first, so size() then names the last filled slot, and that element moves
        // into the hole.
        sizeUpdater.set(this, size() - 1);
        if (indexInArray < size()) {
            swap(indexInArray, size());
            int j = (indexInArray - 1) / 2;
            // If the moved element is smaller than its parent, it sifts up. Otherwise it sifts
            // down.
            if (indexInArray > 0 && ((Comparable) arr[indexInArray]).compareTo(arr[j]) < 0) {
                swap(indexInArray, j);
                int i = j;
                while (i > 0) {
                    Object[] a = items;
                    int p = (i - 1) / 2;
                    if (((Comparable) a[p]).compareTo(a[i]) > 0) {
                        swap(i, p);
                        i = p;
                    } else {
                        break;
                    }
                }
            } else {
                int i = indexInArray;
                while (true) {
                    int left = 2 * i + 1;
                    if (left < size()) {
                        Object[] a = items;
                        int right = left + 1;
                        // Takes the smaller child. The right child counts only if it lies within
                        // size.
                        int smallest = (right < size() && ((Comparable) a[right]).compareTo(a[left]) < 0) ? right : left;
                        if (((Comparable) a[i]).compareTo(a[smallest]) > 0) {
                            swap(i, smallest);
                            i = smallest;
                        } else break;
                    } else break;
                }
            }
        }
        Object removed = arr[size()];

        AttemptTracker tracker = (AttemptTracker) removed;
        // The removed node is detached: no listener and index -1. Its slot is nulled so the array
        // no longer holds it.
        tracker.setListener(null);
        tracker.setAttempts(-1);
        arr[size()] = (T) null;
        return (T) removed;
    }

    public final void swap(int i, int j) {
        T[] arr = items;
        T a = arr[j];
        T b = arr[i];
        arr[i] = a;
        arr[j] = b;
        ((AttemptTracker) a).setAttempts(i);
        ((AttemptTracker) b).setAttempts(j);
    }

    public final T peek() {
        T result;
        synchronized (this) {
            T[] arr = items;
            // Returns null before the first add. Once the heap empties, slot 0 holds null.
            result = arr != null ? arr[0] : null;
        }
        return result;
    }
}
