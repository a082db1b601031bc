/*
 * Continuation whose resume either happens before it suspends or goes through the intercepted
 * continuation after it suspends, as decided by an atomic flag.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableContinuation2<T> extends ResumableContinuation<T> {
	public static final AtomicIntegerFieldUpdater DECISION_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableContinuation2.class, "_decision");
	private volatile int _decision = 0;

	@Override
	public final void onComplete(Object res) {
		resumeWithResult(res);
	}

	// 0 = undecided, 1 = suspended, 2 = resumed
	@Override
	public final void resumeWithResult(Object result) {
		// Loops because the compare-and-set from 0 fails when another thread changes the decision
		// first; the next pass then acts on the new value.
		while (true) {
			int decision = DECISION_UPDATER.get(this);

			switch (decision) {
				case 0:
					if (DECISION_UPDATER.compareAndSet(this, 0, 2)) {
						// resumed before suspending: the result is picked up directly
						return;
					}
					break;
				case 1: {
					// already suspended: resume the intercepted continuation
					BaseSettings.resumeCancellable(BaseSettings.intercepted(continuation), AppHelper.wrapException(result), null);
					return;
				}
				default:
					// A second resume, or any decision value other than 0 and 1, ends here.
					throw new IllegalStateException("Already resumed".toString());
			}
		}
	}

	protected CancellableContinuation2() {
		super(null, null);
	}
}
