/*
 * Two fields settle the race between the suspending caller and whoever resumes it. State moves
 * once from ActiveState to the outcome, which is a value, a CompletedExceptionally or a
 * CancelledContinuation. Decision records whether getResult or finish ran first, so the outcome is
 * either returned inline or pushed through the delegate. Both fields change only under the
 * instance lock, while handlers and delegate resumes run outside it.
 */
package unnamed;

/**
 * A suspension point that can be cancelled: the coroutine waits in getResult until resumed; a
 * cancelled job of its context, or cancel, resumes it with a CancellationException instead.
 * Resumes go through the delegate, the intercepted continuation of the caller.
 */
public class Continuation3<T> implements CancellableContinuation<T> {
    /**
     * Values of decision: it stays UNDECIDED until getResult or finish runs, and whichever runs
     * second acts on the first one's mark.
     */
    private static final int UNDECIDED = 0;
    private static final int SUSPENDED = 1;
    private static final int RESUMED = 2;

    /**
     * Token that tryResume hands to completeResume.
     */
    private static final Object RESUME_TOKEN = new Object();

    public final int resumeMode;
    public final Continuation2<T> delegate;
    public final ContextChain context;

    private int decision = UNDECIDED;
    /**
     * Stays ActiveState until the first cancel, complete or tryResume; after that it holds the
     * outcome and never returns to ActiveState.
     */
    private Object state = ActiveState.INSTANCE;
    private Callback<? super Throwable, UnitValue> cancelHandler;
    /**
     * The job registration made by initCancellability; disposeParent completes and clears it once
     * the outcome is settled.
     */
    private Completable parentHandle;

    public Continuation3(int resumeMode, Continuation2<T> delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
        this.context = delegate.getContext();
    }

    @Override
    public ContextChain getContext() {
        return context;
    }

    /**
     * Ties this continuation to the job of its context: cancelling the job cancels it.
     */
    public final void initCancellability() {
        final CoroutineJob job = context.get(CoroutineJob.CompanionKey.INSTANCE);
        if (job == null) {
            return;
        }
        job.start();
        // Cancels with the job's cancellation cause; if this continuation was already resumed,
        // cancel returns false and nothing happens.
        final Completable handle = job.invokeOnCompletion(true, true, cause -> {
            cancel(job.cancellationCause());
            return UnitValue.INSTANCE;
        });
        // If the outcome was settled while the handler was being registered, nothing would dispose
        // the handle later, so it is completed here at once.
        synchronized (this) {
            if (state == ActiveState.INSTANCE) {
                parentHandle = handle;
                return;
            }
        }
        handle.complete();
    }

    public final synchronized boolean isActive() {
        return state == ActiveState.INSTANCE;
    }

    /**
     * COROUTINE_SUSPENDED while waiting; the value once resumed; throws the failure it was
     * resumed or cancelled with.
     */
    public final Object getResult() {
        final Object result;
        synchronized (this) {
            // getResult ran first, so it marks SUSPENDED; finish will then see that mark and
            // resume through the delegate.
            if (decision == UNDECIDED) {
                decision = SUSPENDED;
                return CoroutineSuspended.COROUTINE_SUSPENDED;
            }
            // finish ran first and left decision at RESUMED, so the outcome is already in state
            // and is returned inline.
            result = state;
        }
        if (result instanceof CompletedExceptionally) {
            ResultKt.throwOnFailure(new Result.Failure(((CompletedExceptionally) result).cause));
        }
        return result;
    }

    public final void invokeOnCancellation(Callback<? super Throwable, UnitValue> handler) {
        final Object current;
        synchronized (this) {
            if (cancelHandler != null) {
                throw new IllegalStateException("It's prohibited to register multiple handlers, tried to register " + handler + ", already has " + cancelHandler);
            }
            current = state;
            if (current == ActiveState.INSTANCE) {
                cancelHandler = handler;
                return;
            }
        }
        // The handler was registered too late: after a cancel it runs at once with the cause, and
        // after a normal completion it is dropped.
        if (current instanceof CancelledContinuation) {
            handler.apply(((CancelledContinuation) current).cause);
        }
    }

    @Override
    public final boolean cancel(Throwable cause) {
        final CancelledContinuation cancelled;
        final Callback<? super Throwable, UnitValue> handler;
        synchronized (this) {
            if (state != ActiveState.INSTANCE) {
                return false;
            }
            cancelled = new CancelledContinuation(this, cause, false);
            state = cancelled;
            handler = cancelHandler;
        }
        disposeParent();
        if (handler != null) {
            handler.apply(cancelled.cause);
        }
        finish(new Result.Failure(cancelled.cause));
        return true;
    }

    @Override
    public final void resumeWith(Object result) {
        final Throwable failure = Result.exceptionOrNull(result);
        // A Result.Failure is stored wrapped in CompletedExceptionally so that getResult rethrows
        // it, while the delegate still receives the raw Result.
        if (!complete(failure != null ? new CompletedExceptionally(failure, false) : result, null)) {
            return;
        }
        finish(result);
    }

    @Override
    public final void resume(T value, Callback<? super Throwable, UnitValue> onCancellation) {
        if (complete(value, onCancellation)) {
            finish(value);
        }
    }

    @Override
    public final Object tryResume(Object value, Callback onCancellation) {
        synchronized (this) {
            if (state != ActiveState.INSTANCE) {
                return null;
            }
            state = value;
        }
        disposeParent();
        return RESUME_TOKEN;
    }

    @Override
    public final void completeResume(Object token) {
        // The token is not checked; finish delivers whatever tryResume stored.
        finish(state);
    }

    /**
     * Resumes with [value] in the current thread when the dispatcher is the delegate's own.
     */
    @Override
    public final void attachHandle(TaskExecutor executor, UnitValue value) {
        if (!complete(value, null)) {
            return;
        }
        // When the delegate dispatches on this same executor, the continuation is resumed
        // directly, without another dispatch. If getResult has not run yet, RESUMED makes it
        // return the value inline.
        if (delegate instanceof DispatchedWrapper && ((DispatchedWrapper<T>) delegate).dispatcher == executor) {
            synchronized (this) {
                if (decision == UNDECIDED) {
                    decision = RESUMED;
                    return;
                }
            }
            ((DispatchedWrapper<T>) delegate).continuation.resumeWith(value);
        } else {
            finish(value);
        }
    }

    /**
     * Stores the outcome; false when this continuation was cancelled before (the outcome is
     * dropped and [onCancellation] runs) or throws when it was resumed already.
     */
    private boolean complete(Object outcome, Callback<? super Throwable, UnitValue> onCancellation) {
        final Object current;
        synchronized (this) {
            current = state;
            if (current == ActiveState.INSTANCE) {
                state = outcome;
            }
        }
        if (current == ActiveState.INSTANCE) {
            disposeParent();
            return true;
        }
        // After a cancel, the first late resume flips the CancelledContinuation's resumed flag
        // from 0 to 1 and runs onCancellation. A second late resume, or any resume after a normal
        // completion, reaches the throw.
        if (current instanceof CancelledContinuation
                && CancelledContinuation.RESUMED_UPDATER.compareAndSet(current, 0, 1)) {
            if (onCancellation != null) {
                onCancellation.apply(((CancelledContinuation) current).cause);
            }
            return false;
        }
        throw new IllegalStateException("Already resumed, but proposed with update " + outcome);
    }

    private void disposeParent() {
        final Completable handle;
        synchronized (this) {
            handle = parentHandle;
            parentHandle = null;
        }
        if (handle != null) {
            handle.complete();
        }
    }

    /**
     * Hands the outcome to the waiting coroutine, or leaves it for getResult when the coroutine
     * has not suspended yet.
     */
    private void finish(Object result) {
        synchronized (this) {
            if (decision == UNDECIDED) {
                decision = RESUMED;
                return;
            }
        }
        delegate.resumeWith(result);
    }

    @Override
    public String toString() {
        return "CancellableContinuation(" + delegate + "){" + state + "}@" + Integer.toHexString(System.identityHashCode(this));
    }
}
