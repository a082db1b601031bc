package unnamed;

/**
 * Accessors for an attempt count and a listener object.
 */
public interface AttemptTracker {
	BinaryHeap<?> getListener();
	void setListener(TaskLoop.DelayedQueue listener);
	int getAttempts();
	void setAttempts(int attempts);
}
