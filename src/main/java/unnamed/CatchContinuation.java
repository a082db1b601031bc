/*
 * Resumption object for a catch flow operation: invokeSuspend stores the delivered result, sets
 * the top bit of flags, and calls AppHelper.awaitCompletion again with itself.
 */
package unnamed;

@DebugMetadata(c="kotlinx.coroutines.flow.FlowKt__ErrorsKt",f="Errors.kt",l={156},m="catchImpl")
public final class CatchContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl
{
    public int flags;
    public Object result;
    public ValueRef<Object> flow;

    protected CatchContinuation()
    {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        this.flags |= 1 << 31;
        return AppHelper.awaitCompletion(null, null, this);
    }
}
