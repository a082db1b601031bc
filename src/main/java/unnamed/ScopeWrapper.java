package unnamed;

/**
 * Holds one ExecutionContext, returned unchanged by getHandle and shown by toString.
 */
public final class ScopeWrapper implements ClientHolder {

	public ScopeWrapper(ExecutionContext ctx) {
		context = ctx;
	}

	@Override
	public final String toString() {
		return "CoroutineScope(coroutineContext=" + context + ")";
	}

	@Override
	public final ExecutionContext getHandle() {
		return context;
	}

	public final ExecutionContext context;
}
