package unnamed;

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
}
