/*
 * Re-exports DispatcherHolder.INSTANCE, AppScope.INSTANCE and five DispatchersKt contexts as
 * constants; the field names differ from their sources, for example defaultContext holds
 * DispatchersKt.mainContext.
 */
package unnamed;

public final class DispatcherHolder2 {

    public static final DispatcherHolder dispatchers = DispatcherHolder.INSTANCE;

    public static final ContextChain defaultContext = DispatchersKt.mainContext;

    public static final ContextChain ioContext = DispatchersKt.mainImmediateContext;

    public static final ContextChain mainContext = DispatchersKt.defaultContext;

    public static final ContextChain unconfinedContext = DispatchersKt.ioContext;

    public static final ContextChain immediateContext = DispatchersKt.unconfinedContext;

    public static final AppScope appScope = AppScope.INSTANCE;
}
