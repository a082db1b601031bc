/*
 * A suspend lambda body that blocks its thread with runBlocking until
 * ReferrerTracker.isReferrerUpdateNeeded completes for the held context, and then finishes with
 * Unit. The check's result is dropped. invoke builds a fresh instance through create and runs its
 * body at once.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * Asks for the install referrer when the stored one is older than the installed package. It runs
 * on a background dispatcher and waits there for ReferrerTracker's check.
 */
public final class ReferrerFetchTask extends SuspendLambda implements CoroutineBody {
    public final Context context;

    public ReferrerFetchTask(Context context, Continuation2<? super ReferrerFetchTask> completion) {
        // Arity 2 matches the scope and completion that invoke receives.
        super(2, (Continuation2) completion);
        this.context = context;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ReferrerFetchTask) (Object) create(scope, (Continuation2<?>) completion)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        // Only the context is copied into the new instance; the scope argument is not kept.
        return (Continuation2<UnitValue>) (Continuation2) new ReferrerFetchTask(context, (Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> ReferrerTracker.isReferrerUpdateNeeded(context, continuation));
        } catch (InterruptedException e) {
            // runBlocking throws when the thread is interrupted, so the flag is set again for code
            // further up.
            Thread.currentThread().interrupt();
        }
        return UnitValue.INSTANCE;
    }
}
