/*
 * Suspension state for the static _ScheduleNextDailyWork of blBaseCoroutineDailyWorker: it holds
 * the worker, work manager, last result and step label between suspensions, and resuming re-enters
 * that function with this object as its continuation.
 */
package unnamed;

import androidx.work.impl.WorkManagerImpl;

import com.lorsaza.gphone.base.work.blBaseCoroutineDailyWorker;

@DebugMetadata(c = "com.lorsaza.gphone.base.work.blBaseCoroutineDailyWorker", f = "blBaseCoroutineDailyWorker.kt", l = {141, 137}, m = "_ScheduleNextDailyWork")
public final class ScheduleNextDailyWorkContinuation extends ContinuationImpl {
    public blBaseCoroutineDailyWorker worker;
    public Object result;
    public WorkManagerImpl workManager;
    public final blBaseCoroutineDailyWorker dailyWorker;
    public int label;

    public ScheduleNextDailyWorkContinuation(blBaseCoroutineDailyWorker dailyWorker, Continuation2<? super ScheduleNextDailyWorkContinuation> $completion) {
        super((Continuation2)$completion);
        this.dailyWorker = dailyWorker;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // OR with Integer.MIN_VALUE sets only the sign bit of label and keeps its lower 31 bits;
        // the static function is then called with null as its second argument.
        this.label |= Integer.MIN_VALUE;
        return blBaseCoroutineDailyWorker._ScheduleNextDailyWork(this.dailyWorker, null, (Continuation2)this);
    }
}
