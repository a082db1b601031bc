/*
 * Property reference for synthetic Java properties, bound to the Binding.Sentinel receiver.
 * resolve returns the reference itself, and invoking it either forwards to the reflected property
 * or throws.
 */
package unnamed;

public abstract class SyntheticPropertyReference extends PropertyReferenceBase implements PropertyDelegate {
    public SyntheticPropertyReference(Class klass, String name, String desc) {
        super(Binding.Sentinel.INSTANCE, klass, name, desc, 0);
    }

    @Override
    public final ResultHolder resolve() {
        Reflection.factory.getClass();
        return this;
    }

    @Override
    public final void invokeDelegate() {
        if (noReflection) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties");
        } else {
            ResultHolder holder = getReflection();
            // A reflected holder that is this object would forward straight back here without end,
            // so it is rejected.
            if (holder == this) {
                throw new NoSuchPropertyException();
            } else {
                ((PropertyDelegate) holder).invokeDelegate();
            }
        }
    }

    @Override
    public final Object invokeWithReceiver(Object receiver, Object argument) {
        invokeDelegate();
        throw null;
    }
}
