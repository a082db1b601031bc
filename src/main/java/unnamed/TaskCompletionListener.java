package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompletionListener<TResult> implements OnCompleteListener {
    public final CancellableContinuation<Object> completer;

    public TaskCompletionListener(final Continuation3 continuationObj) {
        completer = continuationObj;
    }

    @Override
    public final void onComplete(final Task task) {
        Exception exception = task.getException();
        CancellableContinuation<Object> continuation = completer;
        // A failed task resumes with a Result.Failure wrapper and is never thrown. A task with no
        // exception and isCanceled() true is cancelled instead.
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
                return;
            }
            continuation.resumeWith(task.getResult());
            return;
        }
        continuation.resumeWith(new Result.Failure(exception));
    }
}
