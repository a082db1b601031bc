package unnamed;

/**
 * Carries a throwable next to a parent chain. Every ContextChain call goes straight to the parent,
 * so error never takes part in lookups or folds.
 */
public final class CrashContext implements ContextChain {
    public final Throwable error;
    public final ContextChain parent;

    public CrashContext(ContextChain parent, Throwable throwable) {
        super();
        this.error = throwable;
        this.parent = parent;
    }

    @Override
    public final <R> R fold(R r, CoroutineBody<? super R, ? super ContextChain.Element, ? extends R> operation) {
        return parent.fold(r, operation);
    }

    @Override
    public final <E extends ContextChain.Element> E get(ContextChain.Key<E> key) {
        return parent.get(key);
    }

    @Override
    public final ContextChain minusKey(ContextChain.Key<?> key) {
        return parent.minusKey(key);
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        return parent.plus(context);
    }
}
