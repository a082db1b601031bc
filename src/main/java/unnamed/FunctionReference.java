/*
 * Equality and hashing rest on the inherited name and description; equals also demands the exact
 * same class and an equal value field, so two references to one function with the same value
 * match.
 */
package unnamed;

/**
 * A reference to a named function of [owner] with [arity] parameters.
 */
public abstract class FunctionReference extends Binding implements FunctionBase<Object> {
    public final int arity;

    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        // Unbound form: Binding receives Binding.Sentinel.INSTANCE in place of a receiver, and bit
        // 0 of flags becomes its last argument.
        super(Binding.Sentinel.INSTANCE, owner, name, signature, (flags & 1) == 1);
        this.arity = arity;
    }

    /** A reference bound to [receiver]. */
    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature) {
        super(receiver, owner, name, signature, false);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final ResultHolder resolve() {
        // The reference is its own resolved form.
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other == this || other instanceof FunctionReference && other.getClass() == getClass()
                && name.equals(((FunctionReference) other).name) && description.equals(((FunctionReference) other).description)
                && java.util.Objects.equals(value, ((FunctionReference) other).value);
    }

    @Override
    public int hashCode() {
        // The value field is left out of the hash; references that are equal still hash alike,
        // because equals requires a matching name and description.
        return name.hashCode() * 31 + description.hashCode();
    }

    @Override
    public String toString() {
        return "function " + name + " (Kotlin reflection is not available)";
    }
}
