/*
 * Singleton continuation bound to the empty coroutine context; resumeWith ignores every result
 * passed to it, whether success or failure.
 */
package unnamed;

public final class EmptyObserver implements Continuation2<Object> {
    public static final EmptyObserver INSTANCE = new EmptyObserver();

    public EmptyObserver() {
    }

    @Override
    public final ContextChain getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
    }
}
