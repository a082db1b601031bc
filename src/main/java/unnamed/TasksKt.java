/*
 * Suspends a coroutine until a Play services Task finishes, without blocking the thread. A
 * finished task is handled at once. An unfinished one registers a completion listener that resumes
 * a cancellable continuation. Any throwable, including checked exceptions from the task, is
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

public final class TasksKt {
    public static final Object await(Task task, ContinuationImpl continuation) {
        try {
            Object result;
            if (!task.isComplete()) {
                // Mode 1 plus initCancellability lets the caller's cancellation reach this
                // continuation.
                Continuation3 cancellableContinuation = new Continuation3<>(1, BaseSettings.intercepted(continuation));
                cancellableContinuation.initCancellability();
                // TaskCompletionListener resumes the continuation when the task finishes, and
                // DirectExecutor runs that listener.
                task.addOnCompleteListener(DirectExecutor.INSTANCE, new TaskCompletionListener<>(cancellableContinuation));
                // This returns either an immediate value or the suspended marker, which tells the
                // caller to wait for resumption.
                result = cancellableContinuation.getResult();
                CoroutineSuspended coroutineSuspended = CoroutineSuspended.COROUTINE_SUSPENDED;
            } else {
                // For a finished task, a non-null getException() is thrown first. Otherwise
                // isCanceled() decides between returning getResult() and throwing a
                // CancellationException.
                Exception e = task.getException();
                if (e != null) {
                    throw e;
                } else if (!task.isCanceled()) {
                    return task.getResult();
                } else {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
            }
            return result;
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping; the throw statement exists only to
            // satisfy the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
