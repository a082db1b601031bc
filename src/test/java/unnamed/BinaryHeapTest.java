/*
 * Adds six tasks in mixed time order to a DelayedQueue, checks that the earliest task is at the
 * top, removes one task from the middle, then drains the queue from index 0 and expects ascending
 * times ending in an empty queue.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The delayed-task heap hands out the earliest task first and keeps each task's slot index. */
public class BinaryHeapTest {
    private static TaskLoop.DelayedTask task(long time) {
        // Only the time given to the task matters for the heap; its run does nothing.
        return new TaskLoop.DelayedTask(time) {
            @Override public void run() {
            }
        };
    }

    @Test
    public void earliestFirstThroughGrowthAndRemoval() {
        TaskLoop.DelayedQueue heap = new TaskLoop.DelayedQueue();
        TaskLoop.DelayedTask[] tasks = new TaskLoop.DelayedTask[6];
        long[] times = {50, 10, 30, 40, 20, 60};
        for (int i = 0; i < times.length; i++) {
            tasks[i] = task(times[i]);
            heap.add(tasks[i]);
        }
        assertSame(tasks[1], heap.peek());
        heap.remove(tasks[4]);
        // A task taken out of the heap reports -1 from getAttempts and a null listener.
        assertEquals(-1, tasks[4].getAttempts());
        assertNull(tasks[4].getListener());
        long[] order = {10, 30, 40, 50, 60};
        // With 20 removed, taking index 0 five times yields the remaining times in ascending
        // order.
        for (long t : order) {
            assertEquals(t, heap.removeAt(0).nanoTime);
        }
        assertEquals(0, heap.size());
        assertNull(heap.peek());
    }
}
