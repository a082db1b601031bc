/*
 * Continuation base for restricted suspension that rejects a non-null completion whose context is
 * not the empty context, and always reports the empty context as its own.
 */
package unnamed;

public abstract class RestrictedCoroutine extends ContinuationBase {
    public RestrictedCoroutine(Continuation2<Object> completion) {
        super(completion);
        // Restricted suspension only runs without a coroutine context
        if (completion != null && completion.getContext() != EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final ContextChain getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
