/*
 * Suspend lambda of arity 2 over the instances in Registry2. invoke builds a fresh instance for
 * the given completion and runs it at once with Unit; create only builds one. invokeSuspend
 * returns Unit when the registry is empty.
 */
package unnamed;

import java.util.Iterator;

@DebugMetadata(c = "com.lorsaza.gphone.base.ad.AdMobInterstitialOnBackPressedHelper$NotifyCheckListeners$1", f = "AdMobInterstitialOnBackPressedHelper.kt", l = {}, m = "invokeSuspend")
public final class NotifyCheckListenersCoroutine extends SuspendLambda implements CoroutineBody {
    public NotifyCheckListenersCoroutine(Continuation2<? super NotifyCheckListenersCoroutine> completion) {
        super(2, (Continuation2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ClientHolder scope = (ClientHolder) obj;
        Continuation2 completion = (Continuation2) obj2;
        return new NotifyCheckListenersCoroutine(completion).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation2<UnitValue> create(Object obj, Continuation2<?> completion) {
        return (Continuation2<UnitValue>) (Continuation2) new NotifyCheckListenersCoroutine((Continuation2) completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSuspended marker = CoroutineSuspended.COROUTINE_SUSPENDED;
        // A failed result passed in is thrown here, before the registry is read.
        ResultKt.throwOnFailure(obj);
        Iterator it = Registry2.instances.iterator();
        if (!it.hasNext()) {
            return UnitValue.INSTANCE;
        }
        ((Registry2.Marker) it.next()).getClass();
        throw null;
    }
}
