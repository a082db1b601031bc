/*
 * One-argument callback that runs a handler on a stored state. Any exception it reports is passed
 * to the coroutine exception handling for the stored context, and the callback returns the unit
 * value.
 */
package unnamed;

public final class UndeliveredElementCallback extends LambdaBase implements Callback {
	public final Callback<Object, UnitValue> handler;
	public final Object state;
	public final ContextChain context;

	public UndeliveredElementCallback(Callback<Object, UnitValue> handler, Object state, ContextChain context) {
		super(1);
		this.handler = handler;
		this.state = state;
		this.context = context;
	}

	@Override
	public final Object apply(Object cause) {
		ExecutorException exception = BaseSettings.invokeSafely(handler, state, null);

		if (exception != null) {
			DisposeUtils.handleCoroutineException(context, exception);
		}
		return UnitValue.INSTANCE;
	}
}
