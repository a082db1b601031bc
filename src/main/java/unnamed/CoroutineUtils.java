package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * RELEASED marks a ContinuationImpl whose intercepted continuation was handed back; it can no
 * longer be used.
 */
public final class CoroutineUtils {
    public static final Continuation2<Object> RELEASED = new Continuation2<Object>() {
        @Override
        public ContextChain getContext() {
            throw new IllegalStateException("This continuation is already complete");
        }

        @Override
        public void resumeWith(Object result) {
            throw new IllegalStateException("This continuation is already complete");
        }

        @Override
        public String toString() {
            return "This continuation is already complete";
        }
    };

    /**
     * Runs the suspend block on the calling thread until it completes and returns its result. An
     * interrupt while waiting ends the wait with a CancellationException, the interrupt flag kept.
     */
    public static Object runBlocking(Function2<? super CoroutineScope, ? super kotlin.coroutines.Continuation<? super Object>, ?> block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new java.util.concurrent.CancellationException(e.getMessage());
        }
    }
}
