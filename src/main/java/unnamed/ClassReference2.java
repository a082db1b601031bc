/*
 * Wraps a Java Class as a JavaClassHolder. Its equality and hash follow the wrapped class, and its
 * text marks that Kotlin reflection is absent.
 */
package unnamed;

public final class ClassReference2 implements JavaClassHolder {
    public final Class<?> javaClass;

    public ClassReference2(Class jClass) {
        this.javaClass = jClass;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another ClassReference2 can be equal; a bare Class with the same value is not.
        return other instanceof ClassReference2 &&
                PackageUtils.areEqual(javaClass, ((ClassReference2) other).javaClass);
    }

    @Override
    public final int hashCode() {
        return javaClass.hashCode();
    }

    @Override
    public final String toString() {
        return javaClass.toString() + " (Kotlin reflection is not available)";
    }

    @Override
    public final Class<?> getJavaClass() {
        return javaClass;
    }
}
