package unnamed;

public final class LaunchCoroutine extends ExceptionContinuation {

	public LaunchCoroutine(ExecutionContext ctx, CoroutineBody<? super ClientHolder, ? super Continuation2<? super UnitValue>, ? extends Object> block) {
		super(ctx, false);
		// Created unintercepted and not run until start.
		coroutine = BaseSettings.createCoroutineUnintercepted(this, this, block);
	}

	@Override
	public final void start() {
		Continuation2<UnitValue> resume = coroutine;

		// A start failure first completes this as a Failure result, then rethrows.
		try {
			BaseSettings.resumeCoroutine(BaseSettings.intercepted(resume), UnitValue.INSTANCE, null);
		} catch (Throwable e) {
			resumeWith(new Result.Failure(e));
			throw e;
		}
	}

	public final Continuation2<UnitValue> coroutine;

}
