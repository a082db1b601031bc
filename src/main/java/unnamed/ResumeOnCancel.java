package unnamed;

public final class ResumeOnCancel extends Job_common {
	public final Continuation2<Unit> continuation;

	public ResumeOnCancel(Continuation3 continuation) {
		this.continuation = continuation;
	}

	/**
	 * Any throwable passed in is ignored; the continuation always resumes normally with Unit.
	 */
	@Override
	public final Object invoke(Object o) {
		onException((Throwable) o);
		return Unit.INSTANCE;
	}

	@Override
	public final void onException(Throwable it) {
		Unit p = Unit.INSTANCE;
		this.continuation.resumeWith(p);
	}
}
