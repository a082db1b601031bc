package unnamed;

/**
 * Runs pending tasks from a queue and counts the references held on it.
 */
public abstract class RefCountedTaskQueue extends TaskExecutor 
{
    public static final int DEFAULT_PRIORITY = 0;

    /**
     * Pull a task from the queue and run it.  Returns true if a task was run or false if there were
     * no tasks to run.
     */
    public final boolean runNextTask() {
        // A null queue and an empty queue both report that no task was run.
        TaskQueue<Runnable> queue = this.taskQueue;
        if (queue == null) {
            // No more tasks
            return false;
        }

        // Remove the next task. If we're out of tasks then we will return null.
        Runnable item = queue.isEmpty() ? null : queue.poll();
        if (item == null) {
            // No more tasks
            return false;
        }

        item.run();
        return true;
    }

    /**
     * Runs at most one task per call. It returns 0 so the caller polls again at once, or
     * Long.MAX_VALUE when nothing ran.
     */
    public long pollDelay() {
        // If a task was run, we need to be run again immediately;
        // otherwise there is nothing to wait for
        return runNextTask() ? 0 : Long.MAX_VALUE;
    }

    public void shutdown() {
        // do nothing
    }
    
    /**
     * Count of outstanding references.
     * The upper 32 bits count blocking handlers, the lower 32 bits the others.
     */
    public long refCount;

    /** Set once a non-blocking reference has been acquired. */
    public boolean shutdownRequested;

    /** Pending tasks, may be null. */
    public TaskQueue<Runnable> taskQueue;
    
    /**
     * Release one reference; shuts down when none remain and the flag is set.
     */
    public final void release(boolean blockingHandler) {
        // Blocking references count in units of 2^32. One blocking plus one other gives
        // 0x100000001, and releasing the other leaves 0x100000000, which is still above zero, so
        // no shutdown yet.
        refCount -= blockingHandler ? 0x100000000L : 1L;

        // Nothing to do while references remain
        if (refCount > 0L) {
            return;
        }
        // Shutdown needs both: no references left and a non-blocking reference acquired at some
        // point. Nothing shown clears the flag.
        if (shutdownRequested) {
            shutdown();
        }
    }
    
    /**
     * Acquire one reference; a non-blocking one also sets the shutdown flag.
     */
    public final void acquire(boolean blockingHandler) {
        refCount += blockingHandler ? 0x100000000L : 1L;

        if (blockingHandler) {
            return;
        }
        shutdownRequested = true;
    }
}
