/*
 * One-argument callback that casts its argument to Throwable, closes the target, and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

public final class CloseAction extends LambdaBase implements Callback {
    public final CloseTarget target;

    public CloseAction(CloseTarget target) {
        super(1);
        this.target = target;
    }

    @Override public final Object apply(Object exception) {
        final Throwable t = (Throwable) exception;
        target.close();
        return UnitValue.INSTANCE;
    }
}
