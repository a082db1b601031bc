/*
 * Continuation with a context chain and a lazily built scheduler-wrapped form. intercepted()
 * builds the wrapper on first call and caches it; releaseIntercepted() hands a real wrapper back
 * to the scheduler and stores CoroutineUtils.RELEASED, which is non-null, so a later intercepted()
 * returns that marker rather than building again.
 */
package unnamed;

public abstract class ContinuationImpl extends ContinuationBase
{
    public final ContextChain context;
    public transient Continuation2<Object> intercepted;

	public ContinuationImpl getCallerFrame() {
		// Null when completion is not a ContinuationImpl.
		return completion instanceof ContinuationImpl ? (ContinuationImpl) completion : null;
	}

    @Override
    public ContextChain getContext() {
        final ContextChain context = this.context;
        return context;
    }

    public ContinuationImpl(final Continuation2<Object> continuation, final ContextChain contextChain) {
        super(continuation);
        this.context = contextChain;
    }

    public ContinuationImpl(final Continuation2<Object> continuation) {
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    /**
     * The continuation wrapped by the context's scheduler, made once and kept until released.
     */
    public final Continuation2<Object> intercepted() {
        Continuation2<Object> intercepted = this.intercepted;
        if (intercepted == null) {
            final ContextKeys scheduler = this.getContext().get(ContextKeys.SchedulerKey.INSTANCE);
            // With no scheduler in the context, the continuation is its own wrapper.
            intercepted = scheduler != null ? scheduler.createHandler(this) : this;
            this.intercepted = intercepted;
        }
        return intercepted;
    }

    @Override
    public void releaseIntercepted() {
        final Continuation2<Object> intercepted = this.intercepted;
        // Skipped when never wrapped or wrapped as itself, so dispatch only receives
        // scheduler-made wrappers.
        if (intercepted != null && intercepted != this) {
            this.getContext().get(ContextKeys.SchedulerKey.INSTANCE).dispatch(intercepted);
        }
        this.intercepted = CoroutineUtils.RELEASED;
    }
}
