package unnamed;

/**
 * A task posted to a handler: running it runs execute().
 */
public abstract class WorkTask implements Runnable {
	public abstract void execute();

	@Override
	public final void run() {
		execute();
	}
}
