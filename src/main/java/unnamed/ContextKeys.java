package unnamed;

public interface ContextKeys extends CoroutineContext.ContextElement {
    static int beginInitialState() {
        return 0;
    }

    static final class SchedulerKey implements CoroutineContext.ContextKey<ContextKeys> {
        /**
         * One shared key instance identifies this element type in a context.
         */
        public static final SchedulerKey INSTANCE = new SchedulerKey();
    }

    InterceptedContinuation createHandler(ContinuationImpl2 continuation);

    void dispatch(Continuation2<?> target);

    /**
     * An interface constant, fixed at 0 by beginInitialState when the interface initializes.
     */
    int initialState = beginInitialState();
}
