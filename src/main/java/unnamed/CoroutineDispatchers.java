package unnamed;

/**
 * Fixed references to the default, unconfined and IO dispatcher singletons.
 */
public final class CoroutineDispatchers {
    public static final DefaultDispatcher first = DefaultDispatcher.INSTANCE;
    public static final UnconfinedDispatcher second = UnconfinedDispatcher.INSTANCE;
    public static final IoDispatcher third = IoDispatcher.INSTANCE;
}
