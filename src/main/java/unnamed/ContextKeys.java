/*
 * Scheduler element of a context chain, found by SchedulerKey.INSTANCE; ContinuationImpl asks it
 * to wrap a continuation with createHandler and passes the wrapper back through dispatch on
 * release.
 */
package unnamed;

public interface ContextKeys extends ContextChain.Element {
    static int beginInitialState() {
        return 0;
    }

    static final class SchedulerKey implements ContextChain.Key<ContextKeys> {
        public static final SchedulerKey INSTANCE = new SchedulerKey();
    }

    Continuation2<Object> createHandler(ContinuationImpl continuation);

    void dispatch(Continuation2<?> target);

    int initialState = beginInitialState();
}
