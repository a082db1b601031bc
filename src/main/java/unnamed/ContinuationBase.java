package unnamed;

import java.io.Serializable;

/**
 * A suspended frame: invokeSuspend runs the body from its saved label, and resumeWith hands each
 * finished frame's outcome on to its completion without growing the stack.
 */
public abstract class ContinuationBase implements Continuation2<Object>, Serializable {
    public final Continuation2<Object> completion;

    public ContinuationBase(Continuation2<Object> completion) {
        this.completion = completion;
    }

    /**
     * Returns the body's value, a Result.Failure is never returned but thrown, and
     * COROUTINE_SUSPENDED when the frame waits to be resumed again.
     */
    public abstract Object invokeSuspend(Object result);

    /**
     * Releases the intercepted continuation; a frame without interceptor holds none.
     */
    public void releaseIntercepted() {
        // nothing was intercepted for this frame
    }

    public Continuation2<?> create(Continuation2<?> completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    public Continuation2<?> create(Object value, Continuation2<?> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final void resumeWith(Object result) {
        ContinuationBase current = this;
        Object param = result;
        while (true) {
            final Continuation2<Object> completion = current.completion;
            if (completion == null) {
                throw new IllegalStateException("Trying to resume a continuation without completion");
            }
            Object outcome;
            try {
                outcome = current.invokeSuspend(param);
                if (outcome == CoroutineSuspended.COROUTINE_SUSPENDED) {
                    return;
                }
            } catch (Throwable exception) {
                outcome = new Result.Failure(exception);
            }
            current.releaseIntercepted();
            if (completion instanceof ContinuationBase) {
                // The caller's frame continues in this loop instead of a nested call.
                current = (ContinuationBase) completion;
                param = outcome;
            } else {
                completion.resumeWith(outcome);
                return;
            }
        }
    }

    @Override
    public String toString() {
        return "Continuation at " + getClass().getName();
    }
}
