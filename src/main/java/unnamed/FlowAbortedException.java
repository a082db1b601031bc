package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Ends the collection of a flow early; owner is the collector that ended it.
 */
public final class FlowAbortedException extends CancellationException {
    public final transient Object owner;

    public FlowAbortedException(Object owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        // thrown for control flow only: no stack trace is needed
        return this;
    }
}
