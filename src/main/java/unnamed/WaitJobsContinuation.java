/*
 * Holds the state of a suspended waitUntilAllJobsHandled call on a JsonStore. Its fields keep
 * locals across suspensions, and invokeSuspend re-enters that function with this object.
 */
package unnamed;

@DebugMetadata(c = "com.lorsaza.gphone.base.io.blJsonFileSmParallel", f = "blJsonFileStorageMgr.kt", l = {348, 357, 358}, m = "_WaitUntilAllJobsHandled")
public final class WaitJobsContinuation extends ContinuationImpl {
    public int label;
    public long startTime;
    public JsonStore helper;
    public Object result;
    public AppScope jobs;
    public final JsonStore outer;
    public WaitJobsContinuation(JsonStore jsonFileSmParallel, Continuation2<? super WaitJobsContinuation> continuation) {
        super((Continuation2) continuation);
        this.outer = jsonFileSmParallel;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so waitUntilAllJobsHandled treats this object
        // as an existing state machine rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return JsonStore.waitUntilAllJobsHandled(outer, null, this);
    }
}
