package unnamed;

public abstract class PriorityTask extends PriorityTaskBase implements KindAware<Object> {
	public final int kind;

	public PriorityTask(Continuation c) {
		super(c);
		kind = 2;
	}

	@Override
	public final String toString() {
		String s;
		// Without a completion it renders through LambdaStrings; otherwise the base text is used.
		if (completion == null) {
			s = LambdaStrings.render(this);
		} else {
			s = super.toString();
		}
		return s;
	}

	@Override
	public final int getKind() {
		return kind;
	}
}
