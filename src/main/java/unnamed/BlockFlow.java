package unnamed;

public final class BlockFlow<T> extends AbstractFlow<T> {
    public final CoroutineBody<FlowSink<? super T>, Continuation<? super UnitValue>, Object> block;

    public BlockFlow(CoroutineBody<? super FlowSink<? super T>, ? super Continuation<? super UnitValue>, ? extends Object> coroutineBody) {
        // The cast only drops the wildcard bounds. It is unchecked and has no runtime cost.
        this.block = (CoroutineBody<FlowSink<? super T>, Continuation<? super UnitValue>, Object>) (CoroutineBody) coroutineBody;
    }
}
