/*
 * Completion listener that reports a finished task to a callback, calling onCancel for a cancelled
 * task and returning true only for a task that was neither cancelled nor failed.
 */
package unnamed;

public final class CallbackListener implements CompletionListener {
	public final Dispatch.Callback callback;

	public CallbackListener(Dispatch.Callback task2) {
		callback = task2;
	}

	// the getClass() calls are null checks on the callback
	@Override
	public final Object onComplete(Task2 task) {
		boolean cancelled;
		// The cancelled flag is read under the task's own lock, the lock that guards its state.
		synchronized (task.lock) {
			cancelled = task.cancelled;
		}
		final boolean faulted = task.hasException();

		Object r;
		if (cancelled || faulted) {
			if (cancelled) {
				callback.onCancel();
			}
			if (faulted) {
				Exception exception = task.getException();
				callback.getClass();
			}
			callback.getClass();
			r = false;
		} else {
			callback.getClass();
			callback.getClass();
			r = true;
		}

		return r;
	}
}
