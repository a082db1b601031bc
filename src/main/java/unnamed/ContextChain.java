package unnamed;

/**
 * A set of elements indexed by keys.
 */
public interface ContextChain {
    <E extends Element> E get(Key<E> key);

    /**
     * Accumulates the elements of this context, starting with [initial] and applying [operation]
     * to the accumulator and each element.
     */
    <R> R fold(R initial, CoroutineBody<? super R, ? super Element, ? extends R> operation);

    ContextChain plus(ContextChain context);

    /**
     * When nothing is left, the result must be EmptyCoroutineContext.INSTANCE, because PlusFold
     * compares against it by reference.
     */
    ContextChain minusKey(Key<?> key);

    /**
     * A single element, which is a context itself.
     */
    interface Element extends ContextChain {
        Key<?> getKey();
    }

    /**
     * Key of the elements; [E] is the type of the element with this key.
     */
    interface Key<E extends Element> {}

    final class Combiner {
        /**
         * Folds the elements of [context] into [left]; an empty [context] gives [left] back.
         */
        public static ContextChain plus2(ContextChain left, ContextChain context) {
            // Each element of [context] is added over [left], so where a key is shared the element
            // from [context] replaces the one in [left].
            return context != EmptyCoroutineContext.INSTANCE
                    ? context.fold(left, PlusFold.instance) : left;
        }
    }
}
