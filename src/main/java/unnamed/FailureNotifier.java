/*
 * Job state handler that, when invoked with a failure, notifies the stored listener with the
 * parent handle; apply routes a call through the same path and returns the unit value.
 */
package unnamed;

public final class FailureNotifier extends AbstractAppBase implements JobState {
    public final FailureListener listener;

    public FailureNotifier(JobSupport job) {
        this.listener = job;
    }

    @Override
    public final Object apply(Object obj) {
        invoke((Throwable)obj);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void invoke(Throwable th) {
        this.listener.onFailure(getParentHandle());
    }

    @Override
    public final boolean childCancelled(Throwable cause) {
        // A child's cancellation is forwarded to the parent handle, and its answer is returned.
        return getParentHandle().childCancelled(cause);
    }
}
