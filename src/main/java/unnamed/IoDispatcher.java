package unnamed;

/**
 * The dispatcher for blocking work: up to 64 threads.
 */
public final class IoDispatcher extends PoolDispatcher {
    public static final IoDispatcher INSTANCE = new IoDispatcher();

    private IoDispatcher() {
        super("Dispatchers.IO", Math.max(64, Runtime.getRuntime().availableProcessors()));
    }
}
