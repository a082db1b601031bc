/*
 * Two-argument restricted coroutine that also serves as a function object and renders as a lambda
 * when it has no completion.
 */
package unnamed;

public abstract class PriorityTask extends RestrictedCoroutine implements FunctionBase<Object> {
	public final int kind;

	public PriorityTask(Continuation2<Object> c) {
		super(c);
		kind = 2;
	}

	@Override
	public final String toString() {
		String s;
		if (completion == null) {
			s = ReflectionFactory.renderLambdaToString(this);
		} else {
			s = super.toString();
		}
		return s;
	}

	@Override
	public final int getArity() {
		return kind;
	}
}
