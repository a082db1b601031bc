package unnamed;

/**
 * Told when a task completes.
 */
public interface CompletionListener {
    Object onComplete(Task2 task) throws Exception;
}
