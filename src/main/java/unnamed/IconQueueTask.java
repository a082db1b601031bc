/*
 * Coroutine body that drains a worker's queue of jobs and starts each one, doing all its work in a
 * single invokeSuspend pass.
 */
package unnamed;

import com.lorsaza.gphone.base.widget.util.blPausingBatchWorker;

/**
 * Starts the lazily launched icon jobs queued on a worker, oldest first.
 */
public final class IconQueueTask extends SuspendLambda implements CoroutineBody {
    public final blPausingBatchWorker worker;

    // Arity 2 matches invoke(scope, completion).
    public IconQueueTask(blPausingBatchWorker worker, Continuation2<? super IconQueueTask> completion) {
        super(2, (Continuation2) completion);
        this.worker = worker;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return new IconQueueTask(worker, (Continuation2) completion).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new IconQueueTask(worker, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        CoroutineJob job;
        // The loop ends when removeFirstOrNull finds the queue empty; JobSupport.start returns
        // false without side effects for a job that is already active or finished, so a job queued
        // twice is started once.
        while ((job = worker.jobs.removeFirstOrNull()) != null) {
            ((JobSupport) job).start();
        }
        return UnitValue.INSTANCE;
    }
}
