/*
 * A cancellable coroutine that forwards its outcome to a wrapped continuation, in both cases after
 * AppHelper.wrapException. resumeWithResult resumes the continuation directly, while onComplete
 * resumes its intercepted form through resumeCancellable. copy hands back the wrapped continuation
 * when it is Copyable, and null otherwise.
 */
package unnamed;

public class ResumableContinuation<T> extends AbstractCoroutine<T> implements Copyable {
    public final Continuation2<T> continuation;

    public ResumableContinuation(final Continuation2<T> continuation, final ContextChain interceptor) {
        super(interceptor, true);
        this.continuation = continuation;
    }

    @Override
    public void resumeWithResult(final Object result) {
        this.continuation.resumeWith(AppHelper.wrapException(result));
    }

    @Override
    public void onComplete(final Object foldState) {
        BaseSettings.resumeCancellable(BaseSettings.intercepted(this.continuation), AppHelper.wrapException(foldState), null);
    }

    @Override
    public final boolean isCancellable() {
        return true;
    }

    @Override
    public final Copyable copy() {
        final var continuation = this.continuation;
        if (!(continuation instanceof Copyable)) {
            return null;
        }
        return (Copyable) continuation;
    }
}
