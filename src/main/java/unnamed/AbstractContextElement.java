/*
 * A single context element that acts as its own one-entry chain: key lookups and removals compare
 * the requested key with the stored one through PackageUtils.areEqual, fold hands only this
 * element to the operation, and plus delegates the combining to ContextChain.Combiner.plus2.
 */
package unnamed;

/**
 * Base for context elements that are identified by their key.
 */
public abstract class AbstractContextElement implements ContextChain.Element {

    private final ContextChain.Key<?> key;

    public AbstractContextElement(ContextChain.Key<?> key) {
        this.key = key;
    }

    @Override
    public <R> R fold(R initial, CoroutineBody<? super R, ? super ContextChain.Element, ? extends R> operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public <E extends ContextChain.Element> E get(ContextChain.Key<E> key) {
        // The cast is unchecked, so it relies on equal keys meaning the element has type E; a
        // different key yields null.
        return PackageUtils.areEqual(this.getKey(), key) ? (E) this : null;
    }

    @Override
    public ContextChain.Key<?> getKey() {
        return key;
    }

    @Override
    public ContextChain minusKey(ContextChain.Key<?> key) {
        // Removing its own key leaves the empty context; any other key leaves this element as it
        // is.
        return PackageUtils.areEqual(this.getKey(), key) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public ContextChain plus(ContextChain context) {
        return ContextChain.Combiner.plus2(this, context);
    }
}
