package unnamed;

/**
 * Hands the values of a flow on to [collector], checking each emission: not after the block that
 * owns it has ended (releaseIntercepted), not from another coroutine than the collecting one, and
 * not once that coroutine's job is cancelled.
 */
public final class ChannelRef<T> implements FlowSink<T> {
    public final FlowSink<T> collector;
    public final ContextChain collectContext;
    private volatile boolean released;

    public ChannelRef(FlowSink<T> collector, ContextChain collectContext) {
        this.collector = collector;
        this.collectContext = collectContext;
    }

    @Override
    public Object emit(T value, Continuation2<? super UnitValue> completion) {
        if (released) {
            throw new IllegalStateException("Flow collector is used after its block has ended");
        }
        CoroutineJob job = completion.getContext().get(CoroutineJob.CompanionKey.INSTANCE);
        if (job != collectContext.get(CoroutineJob.CompanionKey.INSTANCE)) {
            throw new IllegalStateException("Flow invariant is violated: emission from another coroutine is detected");
        }
        if (job != null && !job.isAlive()) {
            throw job.cancellationCause();
        }
        return collector.emit(value, completion);
    }

    /**
     * The block that owned this collector has ended: later emissions fail.
     */
    public void releaseIntercepted() {
        released = true;
    }
}
