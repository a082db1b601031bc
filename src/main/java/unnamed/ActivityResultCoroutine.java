/*
 * A two-argument suspend body that carries an ActivityResult. invoke builds a fresh instance
 * through create, with the same result and the given continuation, then runs invokeSuspend on it
 * with UnitValue.INSTANCE. invokeSuspend only rethrows when the value it receives is a failure;
 * otherwise it finishes at once with UnitValue.INSTANCE and never suspends.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

@DebugMetadata(c = "com.lorsaza.gphone.aSpotCat.RequestPostNotificationsPermission$m_oRequestNotyPermission$1$1", f = "RequestPostNotificationsPermission.kt", l = {}, m = "invokeSuspend")
public final class ActivityResultCoroutine extends SuspendLambda implements CoroutineBody {
    public final ActivityResult result;

    public ActivityResultCoroutine(final ActivityResult result, final Continuation2<? super ActivityResultCoroutine> continuation2) {
        // The 2 passed to SuspendLambda is the arity, matching the two-argument invoke.
        super(2, (Continuation2)continuation2);
        this.result = result;
    }

    @Override
    public final Object invoke(final Object o, final Object o1) {
        return ((ActivityResultCoroutine)(Object)this.create((ClientHolder)o, (Continuation2)o1)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSuspended coroutine_SUSPENDED = CoroutineSuspended.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuation2<UnitValue> create(final Object o, final Continuation2<?> continuation2) {
        return (Continuation2<UnitValue>)(Continuation2)new ActivityResultCoroutine(this.result, (Continuation2)continuation2);
    }
}
