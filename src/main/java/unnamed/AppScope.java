package unnamed;

/**
 * The scope of the app's own background work: a job without parent on the default dispatcher.
 */
public final class AppScope implements ClientHolder {

    public static final AppScope INSTANCE = new AppScope();

    public final ContextChain context = DispatchersKt.defaultContext.plus(BaseSettings.createScope());

    @Override
    public ContextChain getHandle() {
        return context;
    }
}
