package unnamed;

/**
 * Static aliases; every context field holds a DispatchersKt field of a different name, so go by
 * the assignment.
 */
public final class DispatcherHolder2 {

    public static final DispatcherHolder dispatchers = DispatcherHolder.INSTANCE;

    public static final ExecutionContext defaultContext = DispatchersKt.mainContext;

    public static final ExecutionContext ioContext = DispatchersKt.mainImmediateContext;

    public static final ExecutionContext mainContext = DispatchersKt.defaultContext;

    public static final ExecutionContext unconfinedContext = DispatchersKt.ioContext;

    public static final ExecutionContext immediateContext = DispatchersKt.unconfinedContext;
}
