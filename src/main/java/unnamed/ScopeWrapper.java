package unnamed;

/**
 * Holds one ContextChain, returned unchanged by getHandle and shown by toString.
 */
public final class ScopeWrapper implements ClientHolder {

	public ScopeWrapper(ContextChain ctx) {
		context = ctx;
	}

	@Override
	public final String toString() {
		return "CoroutineScope(coroutineContext=" + context + ")";
	}

	@Override
	public final ContextChain getHandle() {
		return context;
	}

	public final ContextChain context;
}
