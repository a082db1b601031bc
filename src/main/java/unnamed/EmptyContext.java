/*
 * A context element that serves as its own key, so a chain holding it can find or remove it by
 * passing the element itself. get and minusKey match only a key equal to this object. Removal
 * yields the empty coroutine context, and plus defers to the shared combiner.
 */
package unnamed;

public final class EmptyContext implements ContextChain.Element, ContextChain.Key<EmptyContext> {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final <R> R fold(final R initial, final CoroutineBody<? super R, ? super ContextChain.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final <E extends ContextChain.Element> E get(final ContextChain.Key<E> key) {
        if (PackageUtils.areEqual(this, key)) {
            return (E) this;
        }
        return null;
    }

    @Override
    public final ContextChain.Key<?> getKey() {
        return this;
    }

    @Override
    public final ContextChain minusKey(final ContextChain.Key<?> key) {
        return PackageUtils.areEqual(this, key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final ContextChain plus(final ContextChain result) {
        return ContextChain.Combiner.plus2(this, result);
    }
}
