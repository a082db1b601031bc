package unnamed;

public final class FailureResumer<T> extends JobSupport2 {
    public final Continuation3<T> continuation;

    public FailureResumer(afm.Waiter waiter) {
        this.continuation = waiter;
    }

    @Override // unnamed.Callback
    public final Object apply(Object obj) {
        invoke((Throwable) obj);
        return UnitValue.INSTANCE;
    }

    /**
     * Ignores th. A ye parent state resumes the continuation as failure with its 粧 throwable; any
     * other state resumes via ded.騺.
     */
    @Override
    public final void invoke(Throwable th) {
        Object state = getParentHandle().getState();
        Continuation2 continuation2 = this.continuation;
        if (state instanceof ye) {
            Throwable th2 = ((ye) state).粧;
            continuation2.resumeWith(new ResumeOutcome.Failed(th2));
        } else {
            continuation2.resumeWith(ded.騺(state));
        }
    }
}
