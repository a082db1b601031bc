/*
 * Completes a job through tryMakeCompleting: offer with the plain value, offerError with a
 * CompletedExceptionally wrapper. Both loop while the state machine reports a concurrent change,
 * and getValue reads the completed value with an unchecked cast.
 */
package unnamed;

/**
 * A job that is completed with a value or with an error.
 */
public final class PendingResult<T> extends JobSupport implements CompletableSink<T> {

    public PendingResult(CoroutineJob parent) {
        super(true);
        // Links this job to [parent] before any completion is attempted.
        initParentJob(parent);
    }

    @Override
    public final boolean offer(T element) {
        while (true) {
            Object result = tryMakeCompleting(getState(), element);
            // ALREADY means another completion won, so false; RETRY rereads the state; any other
            // result, waiting for children included, counts as accepted.
            if (result == BaseSettings.COMPLETING_ALREADY) return false;
            // retry while the state changed concurrently
            else if (result != BaseSettings.COMPLETING_WAITING_CHILDREN && result == BaseSettings.COMPLETING_RETRY) continue;
            return true;
        }
    }

    @Override
    public final boolean offerError(Throwable throwable) {
        CompletedExceptionally close = new CompletedExceptionally(throwable, false);
        while (true) {
            Object result = tryMakeCompleting(getState(), close);
            if (result == BaseSettings.COMPLETING_ALREADY) return false;
            else if (result != BaseSettings.COMPLETING_WAITING_CHILDREN && result == BaseSettings.COMPLETING_RETRY) continue;
            return true;
        }
    }

    @Override
    public final T getValue() {
        return (T) getCompletedValue();
    }
}
