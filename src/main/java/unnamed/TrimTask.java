package unnamed;

/**
 * A Runnable posted to a Handler that runs execute.
 */
public abstract class TrimTask implements Runnable {
    public abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
