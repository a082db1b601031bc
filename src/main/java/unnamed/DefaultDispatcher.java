package unnamed;

/**
 * The dispatcher for CPU work: as many threads as processors, at least two.
 */
public final class DefaultDispatcher extends PoolDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
        super("Dispatchers.Default", Math.max(2, Runtime.getRuntime().availableProcessors()));
    }
}
