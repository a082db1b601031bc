/*
 * Continuation contract that adds cancellation with a cause, resuming with a cancellation
 * callback, try-resume, completeResume and handle attachment.
 */
package unnamed;

public interface CancellableContinuation<T> extends Continuation2<T> {
    Object tryResume(Object obj, Callback onCancellation);

    void resume(T t, Callback<? super Throwable, UnitValue> onCancellation);

    boolean cancel(Throwable th);

    void completeResume(Object obj);

    void attachHandle(TaskExecutor executor, UnitValue value);
}
