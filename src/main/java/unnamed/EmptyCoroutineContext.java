/*
 * Empty context that acts as the identity when contexts are combined: folding returns the initial
 * value unchanged, lookups find nothing, removing a key changes nothing, and adding another
 * context returns that context. INSTANCE is the shared object, and hashCode is the constant 0.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyCoroutineContext implements ContextChain, Serializable {

    public static final EmptyCoroutineContext INSTANCE = new EmptyCoroutineContext();

    @Override
    public final <R> R fold(R initial, CoroutineBody<? super R, ? super ContextChain.Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public final <E extends ContextChain.Element> E get(ContextChain.Key<E> key) {
        return null;
    }

    @Override
    public final ContextChain minusKey(ContextChain.Key<?> key) {
        return this;
    }

    @Override
    public final ContextChain plus(ContextChain context) {
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
