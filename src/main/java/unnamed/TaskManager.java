package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * The shared queue of pending tasks; windows walk it when they are destroyed.
 */
public final class TaskManager {
    public static TaskManager instance;

    public final LinkedBlockingQueue<PendingTask> tasks = new LinkedBlockingQueue<>();
}
