/*
 * A coroutine with no value that hands every exception to DisposeUtils.handleCoroutineException
 * with its own context, then reports it as handled.
 */
package unnamed;

public class ExceptionContinuation extends AbstractCoroutine<UnitValue> {
    public ExceptionContinuation(ContextChain parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public final boolean handleException(final Throwable e) {
        DisposeUtils.handleCoroutineException(this.context, e);
        return true;
    }
}
