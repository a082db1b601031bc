/*
 * Every state change goes through a compare-and-set on _state, mostly while holding the job's own
 * monitor, and handlers are always invoked after that monitor is released. A job moves from start
 * through cancelImpl or makeCompleting into tryMakeCompleting. That step either completes at once
 * or installs a Finishing state, then waits for each child through ChildCompletion and
 * continueCompleting. finalizeFinishing then seals the Finishing, picks the final exception,
 * reports it upward, and swaps in the final state, and finishCompletion detaches from the parent
 * and runs the remaining handlers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A job and its states. While incomplete the state is a ResultSource2: EmptyState (new or
 * active, no handlers), one JobSupport2 handler, a ClosedMarker list of handlers (in a
 * ScopeHolder while new), or a Finishing state once the job is completing or cancelling. The
 * final state is a CompletedExceptionally for a failure or cancellation, else the result value.
 * Children are FailureNotifier handlers in the list: a job completes only after its children
 * have, a failing child cancels its parent, and cancelling a job cancels its children.
 */
public class JobSupport extends AbstractContextElement implements CoroutineJob, FailureListener, CancellableJob {
    /**
     * Shared state of every job created inactive; start() replaces it with
     * BaseSettings.EMPTY_STATE.
     */
    private static final EmptyState EMPTY_NEW = new EmptyState(false);

    /**
     * Read directly and changed only through STATE_UPDATER, so each transition is a
     * compare-and-set against the value the caller last saw.
     */
    private volatile Object _state;

    public static final AtomicReferenceFieldUpdater STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "_state");

    /**
     * The handle in the parent job; NonDisposableHandle when there is no parent.
     */
    public volatile JobState parentHandle;

    public JobSupport(boolean active) {
        super(CoroutineJob.CompanionKey.INSTANCE);
        // An inactive job begins in EMPTY_NEW and does nothing until start() or a cancel moves it
        // on.
        _state = active ? BaseSettings.EMPTY_STATE : EMPTY_NEW;
    }

    public final Object getState() {
        return _state;
    }

    private boolean casState(Object expect, Object update) {
        return STATE_UPDATER.compareAndSet(this, expect, update);
    }

    public final void initParentJob(CoroutineJob parent) {
        if (parent == null) {
            parentHandle = NonDisposableHandle.INSTANCE;
            return;
        }
        // The parent is started first so that it does not remain new while this child is attached
        // to it.
        parent.start();
        final JobState handle = parent.attachChild(this);
        parentHandle = handle;
        if (isCompleted()) {
            // If this job finished before parentHandle was set, finishCompletion could not dispose
            // the handle, so it is disposed here to stop the parent tracking a finished child.
            disposeHandle(handle);
            parentHandle = NonDisposableHandle.INSTANCE;
        }
    }

    private static void disposeHandle(JobState handle) {
        // Only Completable handles are disposed; any other handle is just dropped.
        if (handle instanceof Completable) {
            ((Completable) handle).complete();
        }
    }

    // ---- hooks ----

    /**
     * A job that completes as soon as it is cancelled, as a job without a body does.
     */
    public boolean handlesException() {
        return false;
    }

    /**
     * Whether this job takes over the failures of its children (a plain job does; one whose
     * failures belong to its own parent chain decides otherwise).
     */
    public boolean isSupervisor() {
        return true;
    }

    /**
     * Handles a failure that no parent took over; false leaves it unhandled.
     */
    public boolean handleException(Throwable exception) {
        return false;
    }

    /**
     * A completion handler threw.
     */
    public void handleJobException(Disposable exception) {
        // The default rethrows the combined handler failure, which notifyHandlers raises only
        // after every handler has had its turn.
        throw exception;
    }

    public String getCancelMessage() {
        return "Job was cancelled";
    }

    public String nameString() {
        return getClass().getSimpleName();
    }

    /**
     * Called with the final state before the handlers run.
     */
    public void onCompletionInternal(Object state) {
        // a plain job has nothing to do here
    }

    /**
     * Called once the job completed after its body finished.
     */
    public void resumeWithResult(Object state) {
        // Forwards to onComplete, the same hook continueCompleting calls once waiting for children
        // ends.
        onComplete(state);
    }

    public void onComplete(Object state) {
        // a plain job has nothing to do here
    }

    public void onStart() {
        // a plain job has nothing to start
    }

    /**
     * A coroutine scoped to its caller hands its failure back to the caller, not to the parent.
     */
    public boolean isCancellable() {
        // When true, cancelParent stops at once and the parent is never told of this job's
        // failure.
        return false;
    }

    // ---- state queries ----

    @Override
    public final boolean isAlive() {
        final Object state = _state;
        // A Finishing state counts as alive only while it has no root cause, so a completing job
        // is alive and a cancelling one is not.
        return state instanceof ResultSource2 && ((ResultSource2) state).isReady();
    }

    @Override
    public boolean isCompleted() {
        // Any state that is not a ResultSource2 is final: a CompletedExceptionally or the boxed or
        // plain result.
        return !(_state instanceof ResultSource2);
    }

    @Override
    public final boolean isCancelled() {
        final Object state = _state;
        // A job that completed normally is not cancelled, and neither is one that is completing
        // without a cause.
        return state instanceof CompletedExceptionally || state instanceof Finishing && ((Finishing) state).rootCause != null;
    }

    @Override
    public final CoroutineJob getParent() {
        final JobState handle = parentHandle;
        return handle != null ? handle.getParent() : null;
    }

    @Override
    public final CancellationException getCancellationException() {
        final Object state = _state;
        // Checked before the ResultSource2 test because Finishing is also a ResultSource2 and
        // would otherwise throw as still active.
        if (state instanceof Finishing && ((Finishing) state).rootCause != null) {
            return toCancellation(((Finishing) state).rootCause, nameString() + " is cancelling");
        }
        if (state instanceof ResultSource2) {
            throw new IllegalStateException("Job is still new or active: " + this);
        }
        if (state instanceof CompletedExceptionally) {
            return toCancellation(((CompletedExceptionally) state).cause, getCancelMessage());
        }
        return new CancellationException(nameString() + " has completed normally");
    }

    @Override
    public final CancellationException cancellationCause() {
        final Object state = _state;
        Throwable cause = null;
        // For a normally completed job the cause stays null, giving a fresh exception with the
        // message "Parent job is Completed".
        if (state instanceof Finishing) {
            cause = ((Finishing) state).rootCause;
        } else if (state instanceof CompletedExceptionally) {
            cause = ((CompletedExceptionally) state).cause;
        } else if (state instanceof ResultSource2) {
            throw new IllegalStateException("Cannot be cancelling child in this state: " + state);
        }
        return cause instanceof CancellationException ? (CancellationException) cause
                : toCancellation(cause, "Parent job is " + stateString(state));
    }

    private static CancellationException toCancellation(Throwable cause, String message) {
        // An existing CancellationException is returned as is, so its own message wins over the
        // one passed in.
        if (cause instanceof CancellationException) {
            return (CancellationException) cause;
        }
        final CancellationException e = new CancellationException(message);
        e.initCause(cause);
        return e;
    }

    /**
     * The value a completed job completed with; a failed job throws its failure.
     */
    public final Object getCompletedValue() {
        final Object state = _state;
        if (state instanceof ResultSource2) {
            throw new IllegalStateException("This job has not completed yet");
        }
        if (state instanceof CompletedExceptionally) {
            // Rethrows the stored failure, so a failed job never yields a value here.
            ResultKt.throwOnFailure(new Result.Failure(((CompletedExceptionally) state).cause));
        }
        // Unwraps the ResultHolder2 that box adds around results that look like incomplete states.
        return state instanceof ResultHolder2 ? ((ResultHolder2) state).result : state;
    }

    // ---- start ----

    @Override
    public final boolean start() {
        while (true) {
            final Object state = _state;
            // Retries on a lost compare-and-set; only a move out of a new state returns true and
            // runs onStart, so onStart runs at most once.
            if (state instanceof EmptyState) {
                if (((EmptyState) state).active) {
                    return false;
                }
                if (!casState(state, BaseSettings.EMPTY_STATE)) {
                    continue;
                }
            } else if (state instanceof ScopeHolder) {
                // A new job with handlers keeps them in a ScopeHolder; starting makes the wrapped
                // list the live state.
                if (!casState(state, ((ScopeHolder) state).scope)) {
                    continue;
                }
            } else {
                return false;
            }
            onStart();
            return true;
        }
    }

    // ---- handlers ----

    @Override
    public final Completable invokeOnCancel(Callback<? super Throwable, UnitValue> handler) {
        return invokeOnCompletion(true, true, handler);
    }

    @Override
    public final Completable invokeOnCompletion(boolean onCancelling, boolean invokeImmediately, Callback<? super Throwable, UnitValue> handler) {
        final JobSupport2 node;
        // notifyHandlers with cancellingOnly runs only AbstractAppBase nodes, so this choice
        // decides whether the handler fires on cancelling or only on final completion.
        if (onCancelling) {
            node = handler instanceof AbstractAppBase ? (AbstractAppBase) handler : new CancelHandler(handler);
        } else {
            node = handler instanceof JobSupport2 ? (JobSupport2) handler : new ConsumerObserver(handler);
        }
        // Links the node back to this job before it can be published into the state.
        node.parentHandle = this;
        Throwable immediateCause;
        boolean runNow;
        Completable result = NonDisposableHandle.INSTANCE;
        synchronized (this) {
            while (true) {
                final Object state = _state;
                if (state instanceof EmptyState) {
                    if (((EmptyState) state).active) {
                        // An active job with no handlers stores the single node as its whole
                        // state.
                        if (casState(state, node)) {
                            return node;
                        }
                    } else {
                        // A new job moves its handlers into a ScopeHolder list; the CAS result is
                        // ignored because the loop re-reads the state either way.
                        casState(state, new ScopeHolder(new ClosedMarker()));
                    }
                    continue;
                }
                if (state instanceof JobSupport2) {
                    promoteToList((JobSupport2) state);
                    continue;
                }
                if (state instanceof ResultSource2) {
                    final ClosedMarker list = ((ResultSource2) state).getResult();
                    // a cancel handler of a job that is already cancelling runs at once
                    final Throwable rootCause = onCancelling && state instanceof Finishing ? ((Finishing) state).rootCause : null;
                    // While cancelling, only a child that arrives before completion has begun is
                    // still added, so it stays tracked and is also cancelled at once below.
                    if (rootCause == null || node instanceof FailureNotifier && !((Finishing) state).isCompleting) {
                        list.addLast(node);
                        if (rootCause == null) {
                            return node;
                        }
                        // a child attached while cancelling stays attached and is cancelled
                        result = node;
                    }
                    immediateCause = rootCause;
                    runNow = invokeImmediately;
                    break;
                }
                // A completed job passes its failure, or null on normal completion, straight to
                // the handler.
                immediateCause = state instanceof CompletedExceptionally ? ((CompletedExceptionally) state).cause : null;
                runNow = invokeImmediately;
                break;
            }
        }
        // Runs outside the monitor so handler code cannot deadlock on this job; the handler then
        // receives NonDisposableHandle unless it was also kept in the list.
        if (runNow) {
            node.invoke(immediateCause);
        }
        return result;
    }

    /**
     * Puts a single handler state into a list; called with the lock held.
     */
    private void promoteToList(JobSupport2 single) {
        // Called with the monitor held; a failed compare-and-set means the single handler was
        // replaced meanwhile, so it is removed and the new list discarded.
        final ClosedMarker list = new ClosedMarker();
        list.addLast(single);
        if (!casState(single, list)) {
            // the handler was disposed meanwhile
            single.remove();
        }
    }

    private ClosedMarker listOrPromote(Object state) {
        if (state instanceof EmptyState) {
            final ClosedMarker list = new ClosedMarker();
            // Returns null after converting the state so the caller re-reads it; the CAS result is
            // ignored for the same reason.
            casState(state, ((EmptyState) state).active ? list : new ScopeHolder(list));
            return null;
        }
        if (state instanceof JobSupport2) {
            promoteToList((JobSupport2) state);
            return null;
        }
        return ((ResultSource2) state).getResult();
    }

    @Override
    public final JobState attachChild(JobSupport child) {
        // A child attached to a parent that is already cancelling is cancelled at once via
        // invokeImmediately; the result is the FailureNotifier or NonDisposableHandle.
        return (JobState) invokeOnCompletion(true, true, new FailureNotifier(child));
    }

    @Override
    public final Object awaitJoin(ContinuationImpl continuation) {
        // Fast path for a finished job. Otherwise the handler is registered with
        // invokeImmediately, so a job that finishes between the check and the registration still
        // resumes the caller.
        if (isCompleted()) {
            return UnitValue.INSTANCE;
        }
        final Continuation2<Object> resumed = BaseSettings.intercepted(continuation);
        invokeOnCompletion(false, true, cause -> {
            resumed.resumeWith(UnitValue.INSTANCE);
            return UnitValue.INSTANCE;
        });
        return CoroutineSuspended.COROUTINE_SUSPENDED;
    }

    // ---- cancellation ----

    @Override
    public final void cancelInternal(CancellationException cause) {
        // A null cause becomes a CancellationException carrying getCancelMessage().
        cancelImpl(cause != null ? cause : new CancellationException(getCancelMessage()));
    }

    /**
     * A child failed with [cause]: a cancellation needs nothing; any other failure cancels this
     * job, and true means this job takes the failure over.
     */
    public boolean childCancelled(Throwable cause) {
        if (cause instanceof CancellationException) {
            // A child's plain cancellation is reported as handled and never cancels this job.
            return true;
        }
        return cancelImpl(cause) && isSupervisor();
    }

    /**
     * The parent was cancelled: so is this child.
     */
    @Override
    public final void onFailure(JobSupport parentJob) {
        // Cancels this child with the parent's cause, wrapped as a CancellationException when it
        // is not one already.
        cancelImpl(parentJob.cancellationCause());
    }

    public final boolean cancelImpl(Throwable cause) {
        ClosedMarker notifyList = null;
        Object inactive = null;
        synchronized (this) {
            while (true) {
                final Object state = _state;
                if (state instanceof Finishing) {
                    final Finishing finishing = (Finishing) state;
                    synchronized (finishing) {
                        // A sealed Finishing has already chosen its final exception, so late
                        // causes are refused and false is returned.
                        if (finishing.sealed) {
                            return false;
                        }
                        // The first cause becomes the root and triggers the cancel handlers; later
                        // causes are only collected for finalizeFinishing.
                        if (finishing.rootCause == null) {
                            finishing.rootCause = cause;
                            notifyList = finishing.list;
                        } else {
                            finishing.addException(cause);
                        }
                    }
                    break;
                }
                if (state instanceof ResultSource2) {
                    final ResultSource2 incomplete = (ResultSource2) state;
                    // A job that never started has no body to wait for, so it is completed
                    // directly with the failure below.
                    if (!incomplete.isReady()) {
                        // a job that never started completes at once
                        inactive = state;
                        break;
                    }
                    final ClosedMarker list = listOrPromote(state);
                    if (list == null) {
                        continue;
                    }
                    // An active job turns into a cancelling Finishing that keeps its existing
                    // handler list.
                    final Finishing finishing = new Finishing(list, false, cause);
                    if (!casState(state, finishing)) {
                        continue;
                    }
                    notifyList = list;
                    break;
                }
                // Already complete: nothing changes and false is returned.
                return false;
            }
        }
        if (inactive != null) {
            // COMPLETING_RETRY means the state moved meanwhile, so the whole cancellation starts
            // over from the new state.
            if (tryMakeCompleting(inactive, new CompletedExceptionally(cause, false)) == BaseSettings.COMPLETING_RETRY) {
                return cancelImpl(cause);
            }
            return true;
        }
        if (notifyList != null) {
            // Cancel handlers, including child notifiers, run outside the monitor; the parent is
            // told after them.
            notifyHandlers(notifyList, cause, true);
            cancelParent(cause);
        }
        if (handlesException()) {
            // Completes right away with the failure, retrying until tryMakeCompleting stops
            // reporting a changed state.
            while (tryMakeCompleting(_state, new CompletedExceptionally(cause, false)) == BaseSettings.COMPLETING_RETRY) {
                // the state changed meanwhile: try again
            }
        }
        return true;
    }

    /**
     * Passes a failure up: true when it needs no more handling here.
     */
    private boolean cancelParent(Throwable cause) {
        if (isCancellable()) {
            return true;
        }
        final boolean isCancellation = cause instanceof CancellationException;
        final JobState parent = parentHandle;
        // Without a parent only a cancellation counts as handled: an IOException here returns
        // false, so finalizeFinishing goes on to handleException.
        if (parent == null || parent == NonDisposableHandle.INSTANCE) {
            return isCancellation;
        }
        return parent.childCancelled(cause) || isCancellation;
    }

    private void notifyHandlers(ClosedMarker list, Throwable cause, boolean cancellingOnly) {
        Disposable failure = null;
        for (BaseDialog node = list.next(); node != list; node = node.next()) {
            // Skips removed nodes, and while only cancelling also skips handlers registered for
            // completion.
            if (node.isDismissable() || !(node instanceof JobSupport2) || cancellingOnly && !(node instanceof AbstractAppBase)) {
                continue;
            }
            try {
                ((JobSupport2) node).invoke(cause);
            } catch (Throwable ex) {
                // Failures are collected, extras as suppressed, so one throwing handler does not
                // stop the rest; they are reported together after the loop.
                if (failure == null) {
                    failure = new Disposable("Exception in completion handler " + node + " for " + this, ex);
                } else {
                    failure.addSuppressed(ex);
                }
            }
        }
        if (failure != null) {
            handleJobException(failure);
        }
    }

    // ---- completion ----

    /**
     * Completes with [proposedUpdate] unless already completing: returns the final state, or
     * COMPLETING_WAITING_CHILDREN while children are still running.
     */
    public final Object makeCompleting(Object proposedUpdate) {
        while (true) {
            final Object result = tryMakeCompleting(_state, proposedUpdate);
            if (result == BaseSettings.COMPLETING_ALREADY) {
                throw new IllegalStateException("Job " + this + " is already complete or completing, but is being completed with " + proposedUpdate,
                        proposedUpdate instanceof CompletedExceptionally ? ((CompletedExceptionally) proposedUpdate).cause : null);
            }
            // COMPLETING_RETRY loops; COMPLETING_ALREADY has already thrown above.
            if (result != BaseSettings.COMPLETING_RETRY) {
                return result;
            }
        }
    }

    public final Object tryMakeCompleting(Object state, Object proposedUpdate) {
        Finishing finishing;
        Throwable notifyCause = null;
        boolean completedAtOnce = false;
        synchronized (this) {
            // The caller's snapshot must still be current; otherwise it must re-read the state and
            // call again.
            if (_state != state) {
                return BaseSettings.COMPLETING_RETRY;
            }
            if (!(state instanceof ResultSource2)) {
                return BaseSettings.COMPLETING_ALREADY;
            }
            // Fast path: with no children and no failure, nothing needs waiting for or reporting,
            // so the final state is stored at once.
            if ((state instanceof EmptyState || state instanceof JobSupport2 && !(state instanceof FailureNotifier))
                    && !(proposedUpdate instanceof CompletedExceptionally)) {
                // no children and no failure: complete right away
                if (!casState(state, box(proposedUpdate))) {
                    return BaseSettings.COMPLETING_RETRY;
                }
                completedAtOnce = true;
                finishing = null;
            } else {
            final ClosedMarker list = listOrPromote(state);
            if (list == null) {
                return BaseSettings.COMPLETING_RETRY;
            }
            finishing = state instanceof Finishing ? (Finishing) state : new Finishing(list, false, null);
            // The isCompleting flag ensures a job goes through completion only once, even when it
            // was already cancelling.
            if (finishing.isCompleting) {
                return BaseSettings.COMPLETING_ALREADY;
            }
            finishing.isCompleting = true;
            // A Finishing that is already the state needs no CAS; a new one that loses the race is
            // simply dropped.
            if (finishing != state && !casState(state, finishing)) {
                return BaseSettings.COMPLETING_RETRY;
            }
            if (proposedUpdate instanceof CompletedExceptionally) {
                final Throwable cause = ((CompletedExceptionally) proposedUpdate).cause;
                // A failure that arrives first becomes the root cause and notifies cancel handlers
                // below, just as in cancelImpl.
                if (finishing.rootCause == null) {
                    finishing.rootCause = cause;
                    notifyCause = cause;
                } else {
                    finishing.addException(cause);
                }
            }
            }
        }
        if (completedAtOnce) {
            onCompletionInternal(proposedUpdate);
            finishCompletion(state, proposedUpdate);
            return proposedUpdate;
        }
        if (notifyCause != null) {
            notifyHandlers(finishing.list, notifyCause, true);
        }
        // Completion waits for the first child still in the list; when none is running it finishes
        // now.
        final FailureNotifier child = nextChild(finishing.list, finishing.list);
        if (child != null && waitForChild(finishing, child, proposedUpdate)) {
            return BaseSettings.COMPLETING_WAITING_CHILDREN;
        }
        return finalizeFinishing(finishing, proposedUpdate);
    }

    private static Object box(Object update) {
        // Wraps a result that is itself a ResultSource2 so isCompleted does not mistake it for an
        // incomplete state.
        return update instanceof ResultSource2 ? new ResultHolder2((ResultSource2) update) : update;
    }

    private static FailureNotifier nextChild(BaseDialog after, ClosedMarker list) {
        for (BaseDialog node = after.next(); node != list; node = node.next()) {
            // Removed nodes are skipped, so a child that has already detached is not waited for.
            if (node instanceof FailureNotifier && !node.isDismissable()) {
                return (FailureNotifier) node;
            }
        }
        return null;
    }

    /**
     * Waits for [child] or a later child to complete; false when all of them already have.
     */
    private boolean waitForChild(Finishing finishing, FailureNotifier child, Object proposedUpdate) {
        while (child != null) {
            // invokeOnCompletion with invokeImmediately false returns NonDisposableHandle for a
            // child that already finished, which moves on to the next child.
            final Completable handle = ((JobSupport) child.listener).invokeOnCompletion(false, false,
                    new ChildCompletion(this, finishing, child, proposedUpdate));
            if (handle != NonDisposableHandle.INSTANCE) {
                return true;
            }
            child = nextChild(child, finishing.list);
        }
        return false;
    }

    final void continueCompleting(Finishing finishing, FailureNotifier lastChild, Object proposedUpdate) {
        // Called by ChildCompletion: the scan resumes after the child that just finished.
        // onComplete receives the result because the original caller only got
        // COMPLETING_WAITING_CHILDREN.
        final FailureNotifier next = nextChild(lastChild, finishing.list);
        if (next != null && waitForChild(finishing, next, proposedUpdate)) {
            return;
        }
        onComplete(finalizeFinishing(finishing, proposedUpdate));
    }

    private Object finalizeFinishing(Finishing finishing, Object proposedUpdate) {
        final Throwable proposedException = proposedUpdate instanceof CompletedExceptionally
                ? ((CompletedExceptionally) proposedUpdate).cause : null;
        final Throwable finalException;
        synchronized (finishing) {
            // Sealing makes any later cancelImpl return false, so the exception chosen here cannot
            // change afterwards.
            finishing.sealed = true;
            if (finishing.rootCause == null && proposedException == null) {
                finalException = null;
            } else if (finishing.rootCause != null) {
                final Throwable root = finishing.rootCause;
                // the first failure that is not a cancellation is what the job failed with
                Throwable first = root;
                // Example: root CancellationException with exceptions IOException then
                // IllegalStateException gives IOException as the failure, with the
                // IllegalStateException added as suppressed.
                if (root instanceof CancellationException) {
                    for (Throwable e : finishing.exceptions) {
                        if (!(e instanceof CancellationException)) {
                            first = e;
                            break;
                        }
                    }
                }
                for (Throwable e : finishing.exceptions) {
                    if (e != first && !(e instanceof CancellationException) && e != root) {
                        first.addSuppressed(e);
                    }
                }
                finalException = first;
            } else {
                finalException = proposedException;
            }
        }
        // The proposed update is reused when it already carries the chosen exception; otherwise a
        // new CompletedExceptionally wraps it.
        final Object finalState = finalException == null || finalException == proposedException
                ? proposedUpdate : new CompletedExceptionally(finalException, false);
        if (finalException != null) {
            // A failure is marked handled when a parent takes it over, or when handleException
            // deals with it.
            final boolean handled = cancelParent(finalException) || handleException(finalException);
            if (handled) {
                CompletedExceptionally.HANDLED_UPDATER.set(finalState, 1);
            }
        }
        onCompletionInternal(finalState);
        synchronized (this) {
            // Only a Finishing is ever replaced here; the CAS result is not checked.
            casState(finishing, box(finalState));
        }
        finishCompletion(finishing, finalState);
        return finalState;
    }

    private void finishCompletion(Object state, Object update) {
        // Detaching from the parent first means a finished child no longer holds a place in the
        // parent's list.
        final JobState handle = parentHandle;
        if (handle != null) {
            disposeHandle(handle);
            parentHandle = NonDisposableHandle.INSTANCE;
        }
        final Throwable cause = update instanceof CompletedExceptionally ? ((CompletedExceptionally) update).cause : null;
        // A single handler state is invoked directly; a list runs every handler, not only the
        // cancel handlers.
        if (state instanceof JobSupport2) {
            try {
                ((JobSupport2) state).invoke(cause);
            } catch (Throwable ex) {
                handleJobException(new Disposable("Exception in completion handler " + state + " for " + this, ex));
            }
        } else if (state instanceof ResultSource2 && ((ResultSource2) state).getResult() != null) {
            notifyHandlers(((ResultSource2) state).getResult(), cause, false);
        }
    }

    private static String stateString(Object state) {
        if (state instanceof Finishing) {
            // A Finishing with a root cause reads as cancelling, otherwise as completing.
            return ((Finishing) state).rootCause != null ? "Cancelling" : "Completing";
        }
        if (state instanceof ResultSource2) {
            return ((ResultSource2) state).isReady() ? "Active" : "New";
        }
        return state instanceof CompletedExceptionally ? "Cancelled" : "Completed";
    }

    @Override
    public String toString() {
        return nameString() + "{" + stateString(_state) + "}@" + Integer.toHexString(System.identityHashCode(this));
    }

    /**
     * The state of a job that is completing or cancelling; its handlers stay in [list].
     */
    static final class Finishing implements ResultSource2 {
        /**
         * The same handler list that was live before finishing began, so handlers added earlier
         * are not lost.
         */
        final ClosedMarker list;
        /**
         * Set once tryMakeCompleting has claimed completion; a second attempt gets
         * COMPLETING_ALREADY.
         */
        volatile boolean isCompleting;
        /**
         * The first failure or cancellation; while it is null the job counts as alive.
         */
        volatile Throwable rootCause;
        /**
         * Set by finalizeFinishing under this object's lock, after which cancelImpl adds no more
         * causes.
         */
        volatile boolean sealed;
        /**
         * Causes after the root, guarded by this object's lock.
         */
        final ArrayList<Throwable> exceptions = new ArrayList<>();

        Finishing(ClosedMarker list, boolean isCompleting, Throwable rootCause) {
            this.list = list;
            this.isCompleting = isCompleting;
            this.rootCause = rootCause;
        }

        synchronized void addException(Throwable exception) {
            // The root and duplicates are ignored, so each exception is suppressed at most once
            // into the final one.
            if (exception != rootCause && !exceptions.contains(exception)) {
                exceptions.add(exception);
            }
        }

        @Override
        public ClosedMarker getResult() {
            return list;
        }

        @Override
        public boolean isReady() {
            // Completing without a cause still reads as active in isAlive and stateString.
            return rootCause == null;
        }

        @Override
        public String toString() {
            return "Finishing[cancelling=" + (rootCause != null) + ", completing=" + isCompleting + ", rootCause=" + rootCause + ", list=" + list + "]";
        }
    }

    /**
     * Continues completing the parent once a child it waits for is done.
     */
    static final class ChildCompletion extends JobSupport2 {
        final JobSupport parent;
        final Finishing finishing;
        final FailureNotifier child;
        final Object proposedUpdate;

        ChildCompletion(JobSupport parent, Finishing finishing, FailureNotifier child, Object proposedUpdate) {
            this.parent = parent;
            this.finishing = finishing;
            this.child = child;
            this.proposedUpdate = proposedUpdate;
        }

        @Override
        public Object apply(Object cause) {
            // The function form casts its argument and delegates to invoke.
            invoke((Throwable) cause);
            return UnitValue.INSTANCE;
        }

        @Override
        public void invoke(Throwable cause) {
            // The child's cause is ignored; a failing child already reached the parent through its
            // FailureNotifier, and here the parent only looks for the next child to wait on.
            parent.continueCompleting(finishing, child, proposedUpdate);
        }
    }
}
