package unnamed;

/**
 * An event loop that runs on one thread. Its delayed tasks wait in a DelayedQueue, a BinaryHeap
 * ordered by the time each task is due; a task keeps its heap slot in its index, so it can be
 * taken out without a search.
 */
public abstract class TaskLoop {

    /**
     * The thread the loop runs on.
     */
    public abstract Thread getThread();

    /**
     * The heap of a loop's delayed tasks, the earliest first.
     */
    public static final class DelayedQueue extends BinaryHeap<DelayedTask> {
    }

    /**
     * A task due at nanoTime. The earlier task sorts first.
     */
    public abstract static class DelayedTask implements Runnable, Comparable<DelayedTask>, AttemptTracker {
        public long nanoTime;
        private BinaryHeap<?> heap;
        public int index = -1;

        public DelayedTask(long nanoTime) {
            this.nanoTime = nanoTime;
        }

        @Override
        public BinaryHeap<?> getListener() {
            return heap;
        }

        @Override
        public void setListener(DelayedQueue listener) {
            heap = listener;
        }

        @Override
        public int getAttempts() {
            return index;
        }

        @Override
        public void setAttempts(int attempts) {
            index = attempts;
        }

        @Override
        public int compareTo(DelayedTask other) {
            long d = nanoTime - other.nanoTime;
            return d > 0 ? 1 : (d < 0 ? -1 : 0);
        }
    }
}
