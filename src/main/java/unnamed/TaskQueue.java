package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A first-in first-out queue that several threads may use at once.
 */
public final class TaskQueue<T> extends ConcurrentLinkedQueue<T> {
    public void addLast(T element) {
        add(element);
    }

    public T removeFirstOrNull() {
        return poll();
    }
}
