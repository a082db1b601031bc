/*
 * Completable task whose result, exception, cancelled flag and listener list are guarded by one
 * lock object. Completion happens once: trySetResult, forException and the cancelling constructor
 * each set completed under the lock, wake waiters and run the registered listeners synchronously.
 * addOnCompleteListener either queues a listener or, if the task is already complete, runs it on
 * the given executor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class Task2<TResult> {

	public static final ExecutorService EXECUTOR = ExecutorsHolder.INSTANCE.executor;
	public final static BackgroundExecutors.MainThreadExecutor DIRECT_EXECUTOR = BackgroundExecutors.INSTANCE.mainExecutor;
	public final Object lock = new Object();
	public TResult result;
	public boolean completed;
	public Exception exception;
	public boolean cancelled;
	/**
	 * Becomes null once the listeners have run; only an incomplete task adds to it.
	 */
	public ArrayList completionListeners = new ArrayList<>();

	static {
		new Task2(null);
		new Task2(true);
		new Task2(false);
		new Task2(0);
	}

	public Task2() {
	}

	public Task2(Boolean result2) {
		trySetResult((TResult) result2);
	}

	// creates a task that is already cancelled
	public Task2(int dummy) {
		synchronized (lock) {
			if (!completed) {
				completed = true;
				cancelled = true;
				lock.notifyAll();
				notifyListeners();
			}
		}
	}

	public static <TResult> Task2<TResult> forException(Exception e) {
		Task2<TResult> task = new Task2<TResult>();
		boolean set;
		synchronized (task.lock) {
			if (task.completed) {
				set = false;
			} else {
				task.completed = true;
				task.exception = e;
				task.lock.notifyAll();
				task.notifyListeners();
				set = true;
			}
		}
		if (!set) {
			throw new IllegalStateException("Cannot set the error on a completed task.");
		}
		return task;
	}

	public final boolean isComplete() {
		synchronized (lock) {
			return completed;
		}
	}

	public final void addOnCompleteListener(CallbackListener listener, BackgroundExecutors.MainThreadExecutor executor) {
		FileTaskHolder localCts = new FileTaskHolder();
		boolean didFinish = false;
		synchronized (lock) {
			// isComplete takes the same lock again, which Java monitors allow for the thread
			// already holding it.
			didFinish = isComplete();
			if (!didFinish) {
				completionListeners.add(new CompletionEntry(listener, localCts, executor));
			}
		}
		// The executor is only called after the lock is released.
		if (didFinish) {
			try {
				executor.execute(new CompletionRunnable(localCts, listener, this));
			} catch (Exception e) {
				ExecutorException localEx = new ExecutorException(e);
				localCts.setError(localEx);
			}
		}
	}

	public final boolean hasException() {
		synchronized (lock) {
			return getException() != null;
		}
	}

	public final Exception getException() {
		synchronized (lock) {
			return exception;
		}
	}

	public final void notifyListeners() {
		synchronized (lock) {
			// Listeners run on the completing thread while it holds the lock; a listener that
			// throws stops the rest, and the list is then not cleared.
			for (CompletionListener listener : (ArrayList<CompletionListener>) completionListeners) {
				try {
					listener.onComplete(this);
				} catch (RuntimeException e) {
					throw e;
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
			completionListeners = null;
		}
	}

	public final boolean trySetResult(TResult result2) {
		synchronized (lock) {
			// A second completion returns false and changes nothing, for example
			// trySetResult(true) after a cancellation.
			if (completed) {
				return false;
			}
			completed = true;
			result = result2;
			// Wakes any thread waiting on the lock monitor before the listeners run.
			lock.notifyAll();
			notifyListeners();
			return true;
		}
	}
}
