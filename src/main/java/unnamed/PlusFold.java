/*
 * The fold step used by Combiner.plus2: it removes the element's key from the accumulator and adds
 * the element, keeping the scheduler-key element outermost.
 */
package unnamed;

public final class PlusFold extends LambdaBase implements CoroutineBody {

    public static final PlusFold instance = new PlusFold();

    public PlusFold() {
        super(2);
    }

    @Override
    public final Object invoke(Object _acc, Object _element) {
        final ContextChain acc = (ContextChain) _acc;
        final ContextChain.Element element = (ContextChain.Element) _element;

        final ContextChain.Key<?> key = element.getKey();
        final ContextChain left = acc.minusKey(key);
        final EmptyCoroutineContext c = EmptyCoroutineContext.INSTANCE;
        // When removing the key empties the accumulator, the element alone is the result.
        if (left == c) return element;

        // reads the interceptor's static state before its key is used
        final int marker = ContextKeys.initialState;
        final ContextKeys.SchedulerKey interceptorKey = ContextKeys.SchedulerKey.INSTANCE;
        final ContextKeys interceptor = left.get(interceptorKey);
        if (interceptor == null) return new CombinedContext(element, left);
        // the interceptor is kept outermost
        final ContextChain thisTail = left.minusKey(interceptorKey);
        // Accumulator [interceptor, A] plus element B gives (interceptor, (B, A)).
        if (thisTail == c) return new CombinedContext(interceptor, element);
        return new CombinedContext(interceptor, new CombinedContext(element, thisTail));
    }
}
