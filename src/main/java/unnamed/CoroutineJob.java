/*
 * Contract for a coroutine-style job that is stored in a ContextChain under CompanionKey. It
 * covers starting, cancellation, completion and cancel handlers, child attachment and joining.
 * JobDefaultImpls fills in the defaulted arguments of invokeOnCompletion from a bit mask.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends ContextChain.Element {
    final class JobDefaultImpls {
        public static Completable invokeOnCompletionDefault(final CoroutineJob coroutineJob, final boolean onCancelling, final JobSupport2 handler, final int mask) {
            // If mask bit 0 is set, onCancelling becomes false. invokeImmediately is true only
            // when bit 1 is set. For example, mask 3 with onCancelling true calls
            // invokeOnCompletion(false, true, handler).
            final boolean b2 = (mask & 0x1) != 0x0 ? false : onCancelling;
            final boolean b3 = (mask & 0x2) != 0x0;
            return coroutineJob.invokeOnCompletion(b2, b3, handler);
        }
    }

    final class CompanionKey implements ContextChain.Key<CoroutineJob> {
        /**
         * The one shared key under which a job element is found in a ContextChain.
         */
        public static final CoroutineJob.CompanionKey INSTANCE;
        static {
            INSTANCE = new CoroutineJob.CompanionKey();
        }
    }

    boolean start();

    /**
     * INITIAL_STATE is fixed at 0 by initialState.
     */
    int INITIAL_STATE = initialState();

    static int initialState() {
        return 0;
    }

    void cancelInternal(final CancellationException cause);

    CancellationException cancellationCause();

    Completable invokeOnCompletion(final boolean onCancelling, final boolean invokeImmediately, final Callback<? super Throwable, UnitValue> handler);

    JobState attachChild(final JobSupport child);

    Completable invokeOnCancel(final Callback<? super Throwable, UnitValue> handler);

    Object awaitJoin(final ContinuationImpl continuation);

    CoroutineJob getParent();

    boolean isAlive();

    boolean isCancelled();

    boolean isCompleted();
}
