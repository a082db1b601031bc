/*
 * Coroutine base that exposes its completed result through ValueHolder.getValue as type T.
 */
package unnamed;

public class CompatBase<T> extends AbstractCoroutine<T> implements ValueHolder<T> {
	protected CompatBase() {
		super(null, false);
	}

	@Override
	public final T getValue() {
		return (T) getCompletedValue();
	}
}
