package unnamed;

import com.lorsaza.gphone.base.work.WorkInfoQuery;

@DebugMetadata(c = "com.lorsaza.gphone.base.work.blWorkManager", f = "blWorkManager.kt", l = 527, m = "GetWorkInfos")
public final class GetWorkInfosContinuation extends ContinuationImpl {
    public int labelState;
    public Object result;
    public final WorkInfoQuery this$0;

    public GetWorkInfosContinuation(WorkInfoQuery this$0, Continuation2<? super GetWorkInfosContinuation> completion) {
        super((Continuation2) completion);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The sign bit is set on the label before re-entering, so labelState carries a resume
        // marker alongside its state value.
        this.labelState |= Integer.MIN_VALUE;
        // Both arguments are null because this call only continues the suspended call with this
        // continuation.
        return this.this$0.getWorkInfos(null, null, this);
    }
}
