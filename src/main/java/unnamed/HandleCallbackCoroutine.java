/*
 * Coroutine body that, when invoked with two arguments, runs a TrimTask's run method once and
 * finishes with the unit value.
 */
package unnamed;

@DebugMetadata(c = "com.lorsaza.gphone.base.os.PostOnlyHandler$_HandleCallback$1", f = "blHandler.kt", l = {}, m = "invokeSuspend")
public final class HandleCallbackCoroutine extends SuspendLambda implements CoroutineBody {
    public final TrimTask handler;

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Each invoke builds a fresh instance through create and runs it at once, so no state
        // carries over between calls.
        return ((HandleCallbackCoroutine) (Object) create((ClientHolder) p1, (Continuation2) p2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSuspended state = CoroutineSuspended.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here, before the task runs.
        ResultKt.throwOnFailure($result);
        handler.run();
        return UnitValue.INSTANCE;
    }

    @Override
    public final Continuation2<UnitValue> create(final Object obj, final Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new HandleCallbackCoroutine(handler, (Continuation2) completion);
    }

    public HandleCallbackCoroutine(TrimTask postOnlyHandler, Continuation2<? super HandleCallbackCoroutine> continuation2) {
        super(2, (Continuation2) continuation2);
        this.handler = postOnlyHandler;
    }
}
