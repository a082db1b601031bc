/*
 * One-argument callback that removes the pending action from the host's view and returns
 * UnitValue.INSTANCE; its argument is cast to Throwable and not otherwise used.
 */
package unnamed;

public final class CancelCallbacksAction extends LambdaBase implements Callback {
    public final ViewHost host;
    public final Runnable action;

    public CancelCallbacksAction(ViewHost host, DeferredRunnable action) {
        super(1);
        this.host = host;
        this.action = action;
    }

    public final Object apply(Object value) {
        Throwable cause = (Throwable) value;
        this.host.view.removeCallbacks(this.action);
        return UnitValue.INSTANCE;
    }
}
