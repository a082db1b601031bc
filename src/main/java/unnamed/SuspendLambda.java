/*
 * Base for suspend lambdas that records their arity. toString renders the lambda through
 * ReflectionFactory only when there is no completion; otherwise it uses the continuation's own
 * text.
 */
package unnamed;

public abstract class SuspendLambda extends ContinuationImpl implements FunctionBase<Object> {
	public final int arity;

	public SuspendLambda(int arity, Continuation2<Object> completion) {
		super(completion);
		this.arity = arity;
	}

	@Override
	public final int getArity() {
		return arity;
	}

	@Override
	public final String toString() {
		if (completion == null) {
			String str = ReflectionFactory.renderLambdaToString(this);
			return str;
		} else {
			return super.toString();
		}
	}
}
