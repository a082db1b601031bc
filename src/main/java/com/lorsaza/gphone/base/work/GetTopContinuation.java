/*
 * Holds the suspended state of WorkRecords.getTop between suspension points: L$0 and L$1 keep its
 * locals, label marks where to resume, and result keeps the value it was resumed with.
 * invokeSuspend stores that value, sets the top bit of label, and re-enters getTop with this
 * object.
 */
package com.lorsaza.gphone.base.work;

import unnamed.ContinuationImpl;
import unnamed.Continuation2;
import unnamed.DebugMetadata;
import com.lorsaza.gphone.base.work.WorkData.WorkRecords;

@DebugMetadata(c = "com.lorsaza.gphone.base.work.blWorkData$Extra$Data", f = "blWorkData.kt", l = 514, m = "_GetTop")
public final class GetTopContinuation extends ContinuationImpl {
    public final WorkRecords this$0;
    public WorkRecords L$0;
    public String L$1;
    public int label;
    public Object result;

    public GetTopContinuation(WorkRecords records, Continuation2<? super GetTopContinuation> aContinuation) {
        super((Continuation2) aContinuation);
        this.this$0 = records;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return WorkRecords.getTop(this.this$0, null, this);
    }
}
