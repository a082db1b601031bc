/*
 * Base for a coroutine that is both a job and the continuation receiving its body's final result.
 * The constructor links it to the parent job found in the given context and stores that context
 * extended with itself. startCoroutine then launches the body in one of several modes, and
 * resumeWith turns the body's outcome into a completing state. A failed result is wrapped as
 * CompletedExceptionally before makeCompleting, and completion is deferred while children are
 * still running.
 */
package unnamed;

public abstract class AbstractCoroutine<T> extends JobSupport implements Continuation2<T>, ClientHolder {

	public final ContextChain context;

	public AbstractCoroutine(ContextChain parentContext, boolean active) {
		super(active);
		// Looks up the parent job by the job key in the incoming context, before this coroutine
		// adds itself to it.
		initParentJob(parentContext.get(CoroutineJob.CompanionKey.INSTANCE));
		// The stored context is the parent context plus this coroutine, so code running in it can
		// find this coroutine.
		this.context = parentContext.plus(this);
	}

	@Override
	public final ContextChain getContext() {
		return this.context;
	}

	@Override
	public final void handleJobException(Disposable exception) {
		DisposeUtils.handleCoroutineException(this.context, exception);
	}

	public final void startCoroutine(int startMode, AbstractCoroutine block, CoroutineBody blockParam) {
		if (startMode == 0) {
			throw null;
		}
		// startMode counts from 1, so mode 1 maps to case 0; for example, startMode 4 gives case
		// 3, the undispatched start, and any value above 4 or below 0 reaches default.
		switch (startMode - 1) {
			case 0:
				// dispatched start
				try {
					BaseSettings.resumeCancellable(BaseSettings.intercepted(CommonUtils.createCoroutine(block, this, blockParam)), UnitValue.INSTANCE, null);
				} catch (Throwable exception) {
					this.resumeWith(new Result.Failure(exception));
					throw exception;
				}
				break;
			case 1:
				// lazy start: nothing runs yet
				break;
			case 2:
				// resumed directly, without the cancellable dispatch
				BaseSettings.intercepted(CommonUtils.createCoroutine(block, this, blockParam)).resumeWith(UnitValue.INSTANCE);
				break;
			case 3: {
				// runs in the current thread until the first suspension
				Object result;
				try {
					ContextChain context = this.context;
					// This coroutine's thread context is installed for the body's run and restored
					// in the finally block, even when the body throws.
					Object oldValue = ThreadContextKt.updateThreadContext(context, null);
					try {
						TypeCasts.checkFunctionArity(2, blockParam);
						// The body gets block as receiver and this coroutine as continuation, and
						// returns COROUTINE_SUSPENDED when it suspends.
						result = blockParam.invoke(block, this);
					} finally {
						ThreadContextKt.restoreThreadContext(context, oldValue);
					}
				} catch (Throwable exception) {
					// Here a throw completes the coroutine as failed and returns without
					// rethrowing, unlike the dispatched mode.
					this.resumeWith(new Result.Failure(exception));
					return;
				}
				// Only a finished value completes the coroutine here; a suspended body completes
				// later through resumeWith.
				if (result != CoroutineSuspended.COROUTINE_SUSPENDED) {
					this.resumeWith(result);
				}
				break;
			}
			default:
				throw new Disposable();
		}
	}

	@Override
	public final String getCancelMessage() {
		// For example, a subclass named Foo gives "Foo was cancelled".
		return getClass().getSimpleName() + " was cancelled";
	}

	@Override
	public final String nameString() {
		return super.nameString();
	}

	@Override
	public final ContextChain getHandle() {
		return this.context;
	}

	@Override
	public final boolean isCompleted() {
		return super.isCompleted();
	}

	@Override
	public final void onCompletionInternal(Object proposedState) {
		if (proposedState instanceof CompletedExceptionally) {
			CompletedExceptionally completedExceptionally = (CompletedExceptionally) proposedState;
			Throwable cause = completedExceptionally.cause;
			completedExceptionally.getClass();
			CompletedExceptionally.HANDLED_UPDATER.get(completedExceptionally);
		}
	}

	@Override
	public final void resumeWith(Object result) {
		Throwable exceptionOrNull = Result.exceptionOrNull(result);
		// For example, a failure result carrying an exception becomes CompletedExceptionally with
		// that cause, while any other value is passed on as is.
		Object obj = exceptionOrNull != null
			? new CompletedExceptionally(exceptionOrNull, false)
			: result;
		Object state = makeCompleting(obj);
		// This value means children are still active, so completion is finished later and
		// resumeWithResult is not called now.
		if (state == BaseSettings.COMPLETING_WAITING_CHILDREN) {
			return;
		}
		resumeWithResult(state);
	}
}
