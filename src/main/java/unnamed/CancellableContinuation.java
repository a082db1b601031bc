package unnamed;

/**
 * The onCancellation callbacks passed to resume and tryResume are separate from cancel(Throwable).
 */
public interface CancellableContinuation<T> extends Continuation2<T> {
    State tryResume(Object obj, UnaryFunction onCancellation);

    void resume(T t, UnaryFunction<? super Throwable, Unit> onCancellation);

    boolean cancel(Throwable th);

    void completeResume(Object obj);

    void attachHandle(TaskExecutor executor, Unit value);
}
