/*
 * Builds its coroutine from the block when constructed, with this object as both receiver and
 * completion, then starts it in onStart by resuming the intercepted continuation with UnitValue.
 */
package unnamed;

public final class LaunchCoroutine extends ExceptionContinuation {

	public LaunchCoroutine(ContextChain ctx, CoroutineBody<? super ClientHolder, ? super Continuation2<? super UnitValue>, ? extends Object> block) {
		super(ctx, false);
		coroutine = (Continuation2) CommonUtils.createCoroutine(this, this, block);
	}

	@Override
	public final void onStart() {
		Continuation2<UnitValue> resume = coroutine;

		try {
			BaseSettings.resumeCancellable(BaseSettings.intercepted(resume), UnitValue.INSTANCE, null);
		} catch (Throwable e) {
			// A failure while starting is reported to this coroutine before it is rethrown.
			resumeWith(new Result.Failure(e));
			throw e;
		}
	}

	public final Continuation2<UnitValue> coroutine;

}
