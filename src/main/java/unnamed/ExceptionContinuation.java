package unnamed;

/**
 * Reports exceptions against its context. Always returns true afterwards.
 */
public class ExceptionContinuation extends AbstractCoroutine<UnitValue> {
    protected ExceptionContinuation() {
        super(null, false);
    }

    @Override
    public final boolean handleException(final Throwable e) {
        DisposeUtils.reportException(this.context, e);
        return true;
    }
}
