/*
 * Resumption object for the firstOrNull flow operation: invokeSuspend stores the delivered result,
 * sets the top bit of label, and calls AppHelper.awaitInvoke with itself, carrying slots for the
 * collector and flow reference.
 */
package unnamed;

@DebugMetadata(c="kotlinx.coroutines.flow.FlowKt__ReduceKt",f="Reduce.kt",l={183},m="firstOrNull")
public final class FirstOrNullContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public int label;
    public Object result;
    public FirstOrNullCollector collector;
    public ValueRef<Object> flow;

    protected FirstOrNullContinuation()
    {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        this.label |= 1 << 31;
        return AppHelper.awaitInvoke(null, this);
    }
}
