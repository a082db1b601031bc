/*
 * A FIFO of Runnables that drain runs in order while the queue is not paused, or at any time once
 * it is finished; a new queue starts paused.
 */
package unnamed;

import java.util.ArrayDeque;

public final class RunnableQueue {
    public final int priority;
    public final ArrayDeque<Runnable> queue;
    public boolean running;
    public boolean finished;
    public boolean paused;

    public RunnableQueue(int priority) {
        this.priority = priority;
        this.paused = true;
        this.queue = new ArrayDeque<>();
    }

    public final void drain() {
        // A drain started from inside a running task returns at once; the outer loop picks up any
        // tasks that task queued.
        if (running) {
            return;
        }
        running = true;
        try {
            // Stops with tasks still queued once paused is true and finished is false.
            while (!queue.isEmpty() && (finished || !paused)) {
                Runnable runnable = queue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        } finally {
            running = false;
        }
    }
}
