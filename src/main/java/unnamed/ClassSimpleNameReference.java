/*
 * Bound property reference whose value is the simple class name of the bound instance. resolve
 * returns the reference itself, and invoke reads the class of the stored value.
 */
package unnamed;

public class ClassSimpleNameReference extends PropertyReferenceBase implements ValueGetter {
	public ClassSimpleNameReference(final Object instance) {
		super(instance, FinishActivityHandler.class,
			"classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
	}

	@Override
	public final ResultHolder resolve() {
		return this;
	}

	@Override
	public final Object invoke() {
		return this.value.getClass().getSimpleName();
	}
}
