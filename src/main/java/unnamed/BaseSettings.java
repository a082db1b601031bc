package unnamed;

/**
 * Static helpers called from many areas.
 */
public final class BaseSettings {
    /**
     * Compares two chars, ignoring case when asked: equal upper case or equal lower case forms
     * match.
     */
    public static boolean charEquals(char c1, char c2, boolean ignoreCase) {
        if (c1 == c2) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        final char u1 = Character.toUpperCase(c1);
        final char u2 = Character.toUpperCase(c2);
        return u1 == u2 || Character.toLowerCase(u1) == Character.toLowerCase(u2);
    }

    public static boolean isWhitespace(char ch) {
        return Character.isWhitespace(ch) || Character.isSpaceChar(ch);
    }

    /**
     * State of an active job with no handlers.
     */
    public static final EmptyState EMPTY_STATE = new EmptyState(true);

    /**
     * Results of JobSupport.tryMakeCompleting: already completing, waiting for children, or the
     * state changed meanwhile and the step is to be tried again.
     */
    public static final Object COMPLETING_ALREADY = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_ALREADY";
        }
    };
    public static final Object COMPLETING_WAITING_CHILDREN = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_WAITING_CHILDREN";
        }
    };
    public static final Object COMPLETING_RETRY = new Object() {
        @Override
        public String toString() {
            return "COMPLETING_RETRY";
        }
    };

    /**
     * The continuation as its context's dispatcher runs it.
     */
    public static <T> Continuation2<Object> intercepted(Continuation2<T> continuation) {
        return continuation instanceof ContinuationImpl ? ((ContinuationImpl) continuation).intercepted() : (Continuation2<Object>) (Continuation2) continuation;
    }

    /**
     * Resumes with [value]; if the job of the continuation's context is cancelled by now, with
     * its cancellation instead, after running [onCancellation].
     */
    public static <T> void resumeCancellable(Continuation2<T> continuation, Object value, Callback<? super Throwable, UnitValue> onCancellation) {
        final CoroutineJob job = continuation.getContext().get(CoroutineJob.CompanionKey.INSTANCE);
        if (job != null && !job.isAlive() && !(value instanceof Result.Failure)) {
            final java.util.concurrent.CancellationException cause = ((CancellableJob) job).getCancellationException();
            if (onCancellation != null) {
                onCancellation.apply(cause);
            }
            value = new Result.Failure(cause);
        }
        continuation.resumeWith(value);
    }

    /**
     * A new job without parent that holds the coroutines of a scope.
     */
    public static SupervisorJob createScope() {
        return new SupervisorJob(null);
    }

    /**
     * Starts [block] as a new coroutine, a child of the scope's job, in the scope's context plus
     * [context] (bit 1 of [mask]: no extra context); without a dispatcher there it runs on the
     * default one.
     */
    public static CoroutineJob launch(ClientHolder scope, ContextChain context, CoroutineBody block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        ContextChain combined = scope.getHandle().plus(context);
        if (combined.get(ContextKeys.SchedulerKey.INSTANCE) == null) {
            combined = combined.plus(CoroutineDispatchers.first);
        }
        final ExceptionContinuation coroutine = new ExceptionContinuation(combined, true);
        coroutine.startCoroutine(1, coroutine, block);
        return coroutine;
    }

    /**
     * Marks the next pointer of a list node that is closed for good.
     */
    public static final Object REMOVED = new Object() {
        @Override
        public String toString() {
            return "REMOVED";
        }
    };

    /**
     * Runs [handler] with [element]; an exception it throws is returned wrapped (added to
     * [previous] when there is one) instead of thrown.
     */
    public static ExecutorException invokeSafely(Callback<Object, UnitValue> handler, Object element, ExecutorException previous) {
        try {
            handler.apply(element);
        } catch (Exception ex) {
            if (previous != null && previous.getCause() != ex) {
                previous.addSuppressed(ex);
                return previous;
            }
            return new ExecutorException(ex);
        }
        return previous;
    }
}
