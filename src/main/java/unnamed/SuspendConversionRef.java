/*
 * Function reference that wraps a one-argument Callback as a two-argument coroutine body, labelled
 * as MainWnd's suspendConversion0. invoke applies the callback to the View and returns UnitValue
 * at once; the continuation is cast but never used.
 */
package unnamed;

import android.view.View;

import com.lorsaza.gphone.aSpotCat.MainWnd;

public final class SuspendConversionRef extends FunctionReference implements CoroutineBody {
    public SuspendConversionRef(Callback impl) {
        super(2, impl, MainWnd.class, "suspendConversion0", "SetContentView$suspendConversion0(Lkotlin/jvm/functions/Function1;Landroid/view/View;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;");
    }

    @Override
    public final Object invoke(Object target, Object continuation) {
        View view = (View) target;
        Continuation2 p1 = (Continuation2) continuation;
        ((Callback) this.value).apply(view);
        return UnitValue.INSTANCE;
    }
}
