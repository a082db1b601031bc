/*
 * Property reference whose equality and hash are built from the binding, name and description.
 * Equality also compares the bound value. The reflection delegate is resolved lazily and cached,
 * unless bit 2 of the constructor flags set noReflection.
 */
package unnamed;

abstract public class PropertyReferenceBase extends Binding implements Deferred2 {

    public final boolean noReflection;

    public PropertyReferenceBase() {
        this.noReflection = false;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof PropertyReferenceBase) {
            PropertyReferenceBase that = (PropertyReferenceBase) other;
            // The bound value is compared with PackageUtils.areEqual but left out of hashCode;
            // objects that are equal still share the three hashed fields, so equal objects hash
            // alike.
            return createBinding().equals(that.createBinding()) && name.equals(that.name) && description.equals(that.description) && PackageUtils.areEqual(this.value, that.value);
        } else {
            // Any other Deferred2 is compared with this object's resolved reflection instead of
            // with this object.
            return other instanceof Deferred2 && other.equals(this.getReflection());
        }
    }

    @Override
    public final int hashCode() {
        return 31 * (31 * createBinding().hashCode() + name.hashCode()) + description.hashCode();
    }

    @Override
    public final String toString() {
        ResultHolder reflected = this.getReflection();
        // With noReflection set, getReflection returns this object, so the fallback text is used.
        return reflected != this ? reflected.toString() : "property " + name + " (Kotlin reflection is not available)";
    }

    public final ResultHolder getReflection() {
        ResultHolder result;
        if (noReflection) {
            result = this;
        } else {
            if (delegate == null) {
                // resolve runs only on first use; later calls reuse the cached delegate.
                delegate = resolve();
            }
            result = delegate;
        }
        return result;
    }

    /**
     * Bit 1 goes to the superclass and bit 2 sets noReflection; for example, flags 3 sets both,
     * while flags 2 passes false and sets noReflection.
     */
    public PropertyReferenceBase(Object value, Class owner, String name, String description, int flags) {
        super(value, owner, name, description, (flags & 1) == 1);
        this.noReflection = (flags & 2) == 2;
    }

}
