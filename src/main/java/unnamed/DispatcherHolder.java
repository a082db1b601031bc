/*
 * At class load this builds one shared SupervisorJob scope and a context that joins the
 * main-immediate dispatcher with that scope; getHandle returns this context. The scope is created
 * first because the contexts here are built on it.
 */
package unnamed;

public final class DispatcherHolder implements ClientHolder {
    public static final DispatcherHolder INSTANCE;
    public static final SupervisorJob asyncScope;
    public static final ContextChain asyncContext;
    public static final ContextProvider cncProvider1;
    public static final ContextProvider cncProvider2;

    public DispatcherHolder() {}

    @Override
    public final ContextChain getHandle() {
        return asyncContext;
    }

    static {
        INSTANCE = new DispatcherHolder();
        asyncScope = BaseSettings.createScope();
        asyncContext = DispatchersKt.mainImmediateContext
                .plus(asyncScope);
        new ContextProvider<>(ContextSupplierThree.INSTANCE);
        new ContextProvider<>(ContextSupplierOne.INSTANCE);
        // cncProvider1 wraps the default-dispatcher supplier and cncProvider2 the unconfined one.
        cncProvider1 = new ContextProvider<>(ContextSupplierTwo.INSTANCE);
        cncProvider2 = new ContextProvider<>(ContextSupplierFour.INSTANCE);
    }
}
