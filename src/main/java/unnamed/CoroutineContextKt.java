package unnamed;

public final class CoroutineContextKt {
    public static final boolean isActive(ClientHolder scope) {
        // With no ParentJob in the scope's context, the result is true.
        CoroutineContext context = scope.getHandle();
        int state = ParentJob.INITIAL_STATE;
        ParentJob job = context.get(ParentJob.CompanionKey.INSTANCE);
        if (job != null) {
            return job.isCompleted();
        }
        return true;
    }

    public static final ScopeWrapper ensureJob(CoroutineContext context) {
        CoroutineContext result;
        // A SupervisorJob is added only when no ParentJob is present; an existing one is kept.
        if (context.get(ParentJob.CompanionKey.INSTANCE) == null) {
            result = context.plus(new SupervisorJob(null));
        } else {
            result = context;
        }
        return new ScopeWrapper(result);
    }
}
