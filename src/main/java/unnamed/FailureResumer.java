package unnamed;

public final class FailureResumer<T> extends JobSupport2 {
    public final Continuation3<T> continuation;

    public FailureResumer(Continuation3<T> waiter) {
        this.continuation = waiter;
    }

    @Override // unnamed.Callback
    public final Object apply(Object obj) {
        invoke((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    /**
     * Ignores th. A CompletedExceptionally parent state resumes the continuation as failure with its cause; any
     * other state is the bare value it resumes with.
     */
    @Override
    public final void invoke(Throwable th) {
        Object state = getParentHandle().getState();
        Continuation2 continuation2 = this.continuation;
        if (state instanceof CompletedExceptionally) {
            Throwable th2 = ((CompletedExceptionally) state).cause;
            continuation2.resumeWith(new Result.Failure(th2));
        } else {
            continuation2.resumeWith(state);
        }
    }
}
