/*
 * Array-backed circular FIFO queue of non-null elements. addLast writes at tail, poll and remove
 * take from head, and both indices wrap through a mask of capacity minus one, so the capacity
 * stays a power of two. Growing as soon as the ring fills keeps the slot at tail always null,
 * which lets peek, poll, contains and the iterator treat a null slot as the end. The array and
 * indices are transient, so serialization writes a count followed by the elements in order.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class RingDeque<E> extends AbstractCollection<E> implements Queue<E>, Cloneable, Serializable {
    /**
     * Starts with 16 slots; each resize doubles the length, keeping it a power of two for the
     * masks.
     */
    public transient E[] elements = (E[]) (new Object[16]);
    /**
     * head indexes the first element and tail the free slot after the last; equal indices mean the
     * queue is empty.
     */
    public transient int head;
    public transient int tail;

    public final boolean add(Object obj) {
        addLast((E) obj);
        return true;
    }

    public final void clear() {
        // Nulls every occupied slot, wrapping past the array end, so the queue holds no references
        // to dropped elements; the capacity stays the same.
        int i = head;
        int i2 = tail;
        if (i != i2) {
            tail = 0;
            head = 0;
            int length = elements.length - 1;
            do {
                elements[i] = null;
                i = (i + 1) & length;
            } while (i != i2);
        }
    }

    public final Object clone() {
        try {
            // The shallow clone would share the array, so it gets its own copy of the same length,
            // with the same element references and indices.
            RingDeque ringDeque = (RingDeque) super.clone();
            E[] eArr = this.elements;
            ringDeque.elements = (E[]) copyArrayOf(eArr.length, eArr);
            return ringDeque;
        } catch (CloneNotSupportedException unused) {
            throw new AssertionError();
        }
    }

    public final boolean contains(Object obj) {
        if (obj == null) {
            return false;
        }
        int length = elements.length - 1;
        int i = head;
        while (true) {
            // The scan stops at the first null slot, and the free tail slot guarantees that one
            // exists.
            E e = elements[i];
            if (e == null) {
                return false;
            }
            if (obj.equals(e)) {
                return true;
            }
            i = (i + 1) & length;
        }
    }

    public final E element() {
        // On an empty queue head equals tail, whose slot is null, so this throws where peek would
        // return null.
        E e = elements[head];
        if (e != null) {
            return e;
        }
        throw new NoSuchElementException();
    }

    public final boolean isEmpty() {
        return head == tail;
    }

    public final Iterator<E> iterator() {
        return new DequeIterator();
    }

    public final boolean offer(Object obj) {
        addLast((E) obj);
        return true;
    }

    public final E peek() {
        return elements[head];
    }

    public final E poll() {
        int i = this.head;
        E[] eArr = this.elements;
        E e = eArr[i];
        if (e == null) {
            return null;
        }
        eArr[i] = null;
        this.head = (i + 1) & (eArr.length - 1);
        return e;
    }

    public final E remove() {
        int i = this.head;
        E[] eArr = this.elements;
        E e = eArr[i];
        if (e != null) {
            eArr[i] = null;
            this.head = (i + 1) & (eArr.length - 1);
        } else {
            e = null;
        }
        if (e != null) {
            return e;
        }
        throw new NoSuchElementException();
    }

    public final int size() {
        // Masking handles wraparound: with 16 slots, head 14 and tail 2 give (2 - 14) & 15 = 4.
        return (this.tail - this.head) & (this.elements.length - 1);
    }

    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        s.writeInt(size());
        int mask = elements.length - 1;
        for (int i = head; i != tail; i = (i + 1) & mask) {
            s.writeObject(elements[i]);
        }
    }

    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        int size = s.readInt();
        // Picks the smallest power of two, starting at 16, that is strictly larger than the count,
        // so a free tail slot remains; 16 items get 32 slots.
        int capacity = 16;
        while (capacity <= size) {
            capacity <<= 1;
        }
        elements = (E[]) new Object[capacity];
        head = 0;
        tail = size;
        for (int i = 0; i < size; i++) {
            elements[i] = (E) s.readObject();
        }
    }

    public final Object[] toArray() {
        Object[] objArr = new Object[size()];
        copyElements(objArr);
        return objArr;
    }

    public final void copyElements(Object[] objArr) {
        int i = head;
        int i2 = tail;
        if (i < i2) {
            System.arraycopy(elements, i, objArr, 0, size());
        } else if (i > i2) {
            i2 = elements.length - i;
            System.arraycopy(elements, i, objArr, 0, i2);
            System.arraycopy(elements, 0, objArr, i2, tail);
        }
    }

    public final void addLast(E e) {
        if (e == null) {
            // A null element is rejected with NullPointerException, because null slots mark where
            // the queue ends.
            throw null;
        }
        E[] eArr = this.elements;
        int i = this.tail;
        eArr[i] = e;
        int length = (eArr.length - 1) & (i + 1);
        this.tail = length;
        int i2 = this.head;
        // Full: double the capacity and unwrap the ring to start at 0.
        if (length == i2) {
            // Example: with 16 slots and head 5, slots 5..15 move to 0..10 and slots 0..4 move to
            // 11..15, giving head 0 and tail 16 in 32 slots; a doubling past the int range turns
            // negative and ends in the exception.
            int length2 = eArr.length;
            i = length2 - i2;
            length2 <<= 1;
            if (length2 >= 0) {
                Object[] objArr = new Object[length2];
                System.arraycopy(eArr, i2, objArr, 0, i);
                System.arraycopy(this.elements, 0, objArr, i, this.head);
                this.elements = (E[]) objArr;
                this.head = 0;
                this.tail = eArr.length;
                return;
            }
            throw new IllegalStateException("Sorry, deque too big");
        }
    }

    /**
     * Removes the element at index i by shifting whichever side is shorter. It returns false when
     * the front moved and head advanced, and true when the back moved and tail retreated; the
     * iterator uses this result to fix its cursor.
     */
    public final boolean removeAt(int i) {
        E[] eArr = this.elements;
        int length = eArr.length - 1;
        int i2 = this.head;
        int i3 = this.tail;
        int i4 = (i - i2) & length;
        // Distance from i to the tail.
        int i5 = (i3 - i) & length;
        // An index outside the occupied range means the deque changed under the caller.
        if (i4 >= ((i3 - i2) & length)) {
            throw new ConcurrentModificationException();
        }
        // Example: with 16 slots, head 2, tail 10 and i 4, the front distance 2 is below the back
        // distance 6, so slots 2..3 shift to 3..4, slot 2 is cleared and head becomes 3.
        if (i4 < i5) {
            if (i2 <= i) {
                System.arraycopy(eArr, i2, eArr, i2 + 1, i4);
            } else {
                // Wrapped front: slots 0..i-1 shift up one, the last slot moves into 0, then head
                // up to the end shift up.
                System.arraycopy(eArr, 0, eArr, 1, i);
                eArr[0] = eArr[length];
                System.arraycopy(eArr, i2, eArr, i2 + 1, length - i2);
            }
            eArr[i2] = null;
            this.head = (i2 + 1) & length;
            return false;
        }
        if (i < i3) {
            System.arraycopy(eArr, i + 1, eArr, i, i5);
            this.tail = i3 - 1;
        } else {
            // Wrapped back: the run after i up to the array end shifts down, slot 0 moves into the
            // last slot, then slots 1..tail-1 shift down.
            System.arraycopy(eArr, i + 1, eArr, i, length - i);
            eArr[length] = eArr[0];
            System.arraycopy(eArr, 1, eArr, 0, i3);
            this.tail = (i3 - 1) & length;
        }
        return true;
    }

    public final Object[] toArray(Object[] objArr) {
        int size = size();
        if (objArr.length < size) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), size);
        }
        copyElements(objArr);
        // A larger array gets a null right after the last element, which marks where the copy
        // ends.
        if (objArr.length > size) {
            objArr[size] = null;
        }
        return objArr;
    }

    public final boolean remove(Object obj) {
        boolean z = false;
        if (obj != null) {
            int length = this.elements.length - 1;
            int i = this.head;
            while (true) {
                E e = this.elements[i];
                if (e == null) {
                    break;
                } else if (obj.equals(e)) {
                    removeAt(i);
                    z = true;
                    break;
                } else {
                    i = (i + 1) & length;
                }
            }
        }
        return z;
    }

    public final class DequeIterator implements Iterator<E> {
        public int cursor;
        /**
         * fence is a snapshot of tail from when iteration began; a different tail later means the
         * deque was changed outside this iterator.
         */
        public int fence;
        public int lastReturned = -1;

        public DequeIterator() {
            this.cursor = RingDeque.this.head;
            this.fence = RingDeque.this.tail;
        }

        public final boolean hasNext() {
            return this.cursor != this.fence;
        }

        public final E next() {
            int i = this.cursor;
            if (i != this.fence) {
                RingDeque<E> ringDeque = RingDeque.this;
                E[] objArr = ringDeque.elements;
                E obj = objArr[i];
                // A null slot also fails, which is what is seen if elements were taken from the
                // head in the meantime.
                if (ringDeque.tail != this.fence || obj == null) {
                    throw new ConcurrentModificationException();
                }
                this.lastReturned = i;
                this.cursor = (i + 1) & (objArr.length - 1);
                return obj;
            }
            throw new NoSuchElementException();
        }

        public final void remove() {
            int i = this.lastReturned;
            if (i >= 0) {
                RingDeque ringDeque = RingDeque.this;
                // When the back shifted down, the next element now sits one slot lower, so the
                // cursor steps back and the fence follows the new tail; a front shift leaves later
                // elements in place.
                if (ringDeque.removeAt(i)) {
                    this.cursor = (this.cursor - 1) & (RingDeque.this.elements.length - 1);
                    this.fence = RingDeque.this.tail;
                }
                this.lastReturned = -1;
                return;
            }
            throw new IllegalStateException();
        }
    }

    /**
     * Returns a new array of the same component type with length i, copying the first min(i,
     * source length) elements and leaving the rest null.
     */
    public static Object[] copyArrayOf(int i, Object[] objArr) {
        if (objArr == null) {
            throw new NullPointerException();
        } else if (i < 0) {
            throw new NegativeArraySizeException();
        } else {
            int length = objArr.length;
            if (i >= 0) {
                if (length < 0) {
                    throw new ArrayIndexOutOfBoundsException();
                }
            } else {
                throw new IllegalArgumentException();
            }
            int i3 = i - 0;
            int min = Math.min(i3, length - 0);
            Object[] copy = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i3);
            System.arraycopy(objArr, 0, copy, 0, min);
            return copy;
        }
    }
}
