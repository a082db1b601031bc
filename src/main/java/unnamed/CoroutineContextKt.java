/*
 * Scope helpers: isActive reports a scope active when its context holds no job, otherwise asks the
 * job; ensureJob adds a SupervisorJob when the context lacks one and wraps the result in a
 * ScopeWrapper.
 */
package unnamed;

public final class CoroutineContextKt {
    public static final boolean isActive(ClientHolder scope) {
        ContextChain context = scope.getHandle();
        int state = CoroutineJob.INITIAL_STATE;
        CoroutineJob job = context.get(CoroutineJob.CompanionKey.INSTANCE);
        if (job != null) {
            return job.isAlive();
        }
        return true;
    }

    public static final ScopeWrapper ensureJob(ContextChain context) {
        ContextChain result;
        if (context.get(CoroutineJob.CompanionKey.INSTANCE) == null) {
            result = context.plus(new SupervisorJob(null));
        } else {
            result = context;
        }
        return new ScopeWrapper(result);
    }
}
