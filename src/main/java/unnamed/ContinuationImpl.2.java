package unnamed;

public abstract class ContinuationImpl extends ContinuationBase
{
    public final ContextChain context;
    public transient Continuation2<Object> intercepted;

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
        // A null parent continuation yields a null context.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    /**
     * A separately intercepted continuation is passed to the context's scheduler. That scheduler
     * element must be present whenever intercepted is set. Afterwards the field holds RELEASED.
     */
    @Override
    public void releaseIntercepted() {
        final Continuation2<Object> intercepted = this.intercepted;
        if (intercepted != null && intercepted != this) {
            this.getContext().get(TaskScheduler.SchedulerKey.INSTANCE).dispatch(intercepted);
        }
        this.intercepted = CoroutineUtils.RELEASED;
    }
}
