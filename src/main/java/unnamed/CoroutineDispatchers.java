package unnamed;

/**
 * Fixed references to the main, IO and default dispatcher singletons.
 */
public final class CoroutineDispatchers {
    public static final MainDispatcher first = MainDispatcher.INSTANCE;
    public static final IoDispatcher second = IoDispatcher.INSTANCE;
    public static final DefaultDispatcher third = DefaultDispatcher.INSTANCE;
}
