/*
 * State object that lets JsonStore.decPendingJobNum suspend and resume. It keeps the store, the
 * raw result and the values saved across suspension. invokeSuspend re-enters decPendingJobNum with
 * itself as the continuation.
 */
package unnamed;

@DebugMetadata(c = "com.lorsaza.gphone.base.io.blJsonFileSmParallel", f = "blJsonFileStorageMgr.kt", l = 618, m = "_DecPendingJobNum")
public final class PendingJobNumContinuation extends ContinuationImpl {
    public final JsonStore store;
    public Object rawResult;
    public int stateBits;
    public Result heldLock;
    public ValueRef jobState;

    public PendingJobNumContinuation(final JsonStore store, final Continuation2<? super PendingJobNumContinuation> continuation) {
        super((Continuation2)continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(final Object rawResult) {
        this.rawResult = rawResult;
        // The sign bit of stateBits is set before re-entering, and its lower bits are left
        // unchanged for decPendingJobNum to read.
        this.stateBits |= Integer.MIN_VALUE;
        return JsonStore.decPendingJobNum(this.store, null, this);
    }
}
