/*
 * Shared no-op handle: completing it does nothing, it has no parent, and it never accepts a
 * child's cancellation, always returning false.
 */
package unnamed;

public final class NonDisposableHandle implements Completable, JobState {
	public static final NonDisposableHandle INSTANCE = new NonDisposableHandle();

	@Override
	public final void complete() { }

	@Override
	public final boolean childCancelled(Throwable cause) {
		return false;
	}

	@Override
	public final CoroutineJob getParent() {
		return null;
	}

	@Override
	public final String toString() {
		return "NonDisposableHandle";
	}
}
