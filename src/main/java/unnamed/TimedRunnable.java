package unnamed;

/**
 * A {@link Runnable} that carries a time and a dispatcher.
 */
public abstract class TimedRunnable implements Runnable {
    public long time;
    public Refreshable dispatcher;

    public TimedRunnable(long time, Refreshable dispatcher) {
        this.time = time;
        this.dispatcher = dispatcher;
    }

    /**
     * Defaults to time zero and the shared default dispatcher.
     */
    public TimedRunnable() {
        this(0L, TaskDefaults.defaultDispatcher);
    }
}
