/*
 * A coroutine body that waits delayMillis on DefaultDelay and then calls task.onRun; invoke runs a
 * fresh copy made by create, so each run starts from label 0.
 */
package unnamed;

/**
 * Waits the given time without holding a thread, then runs the task in the coroutine's context.
 */
public final class DelayedTask extends SuspendLambda implements CoroutineBody {
    public final long delayMillis;
    public final Dispatch.Callback task;
    public int label;

    public DelayedTask(long delayMillis, Dispatch.Callback task, Continuation2<? super DelayedTask> completion) {
        super(2, (Continuation2) completion);
        this.delayMillis = delayMillis;
        this.task = task;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DelayedTask) (Object) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new DelayedTask(delayMillis, task, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // label 0 means the wait has not started; once label is 1, a later call skips the wait and
        // runs the task. A delay of zero or less runs the task on the first call.
        if (label == 0 && delayMillis > 0) {
            label = 1;
            Continuation3<UnitValue> waiting = new Continuation3<>(1, (Continuation2) intercepted());
            waiting.initCancellability();
            DefaultDelay.INSTANCE.scheduleResumeAfterDelay(delayMillis, waiting);
            Object state = waiting.getResult();
            // While the timer has not fired, COROUTINE_SUSPENDED goes up so the caller suspends;
            // otherwise execution falls through to the task.
            if (state == CoroutineSuspended.COROUTINE_SUSPENDED) {
                return state;
            }
        }
        label = 2;
        task.onRun();
        return UnitValue.INSTANCE;
    }
}
