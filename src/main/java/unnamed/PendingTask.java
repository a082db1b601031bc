package unnamed;

/**
 * A task waiting in TaskManager's queue.
 */
public interface PendingTask {
}
