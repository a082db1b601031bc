/*
 * Handler that resumes the stored continuation with the unit value, whatever throwable it
 * receives, including null.
 */
package unnamed;

public final class ResumeOnCancel extends JobSupport2 {
	public final Continuation2<UnitValue> continuation;

	public ResumeOnCancel(Continuation3 continuation) {
		this.continuation = continuation;
	}

	@Override
	public final Object apply(Object o) {
		invoke((Throwable) o);
		return UnitValue.INSTANCE;
	}

	@Override
	public final void invoke(Throwable it) {
		UnitValue p = UnitValue.INSTANCE;
		this.continuation.resumeWith(p);
	}
}
