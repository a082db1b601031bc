/*
 * Resumption object for JsonStore.incPendingJobNum. It holds the store and hands the completion to
 * the superclass; on resume it records the result, sets the top bit of label, and calls
 * incPendingJobNum again with itself as the continuation.
 */
package unnamed;

@DebugMetadata(c="com.lorsaza.gphone.base.io.blJsonFileSmParallel",f="blJsonFileStorageMgr.kt",l={618},m="_IncPendingJobNum")
public final class IncPendingJobNumContinuation extends ContinuationImpl
{
    public int label;
    public Object result;
    public FileTaskHolder file;
    public JsonStore owner;
    public final JsonStore storage;

    public IncPendingJobNumContinuation(JsonStore storage, Continuation2<? super IncPendingJobNumContinuation> completion)
    {
        super((Continuation2) completion);
        this.storage = storage;
    }

    @Override
    public final Object invokeSuspend(Object $result)
    {
        this.result = $result;
        this.label |= 1 << 31;
        return JsonStore.incPendingJobNum(this.storage, null, this);
    }

}
