package unnamed;

/**
 * Saved frame of a suspended catchImpl call. flags serves as the label, and bit 31 is set on
 * resume.
 */
@DebugMetadata(c="kotlinx.coroutines.flow.FlowKt__ErrorsKt",f="Errors.kt",l={156},m="catchImpl")
public final class CatchContinuation<T> extends ContinuationImpl
{
    public int flags;
    public Object result;
    public FlowResultRef flow;

    protected CatchContinuation()
    {
        super(null);
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        this.flags |= 1 << 31;
        return FlowOps.catchImpl(this, null, null);
    }
}
