package unnamed;

import java.util.ArrayDeque;

public final class RunnableQueue {
    public final int priority;
    public final ArrayDeque<Runnable> queue;
    public boolean running;
    public boolean paused;
    public boolean accepting;

    public RunnableQueue(int priority) {
        this.priority = priority;
        this.accepting = true;
        this.queue = new ArrayDeque<>();
    }

    public final void drain() {
        // Re-entrant calls from a running task return at once; the outer loop picks up anything
        // they queued.
        if (running) {
            return;
        }
        running = true;
        try {
            // Stops with tasks still queued once accepting is true and paused is false.
            while (!queue.isEmpty() && (paused || !accepting)) {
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
