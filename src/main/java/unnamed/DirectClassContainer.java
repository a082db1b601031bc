/*
 * Wraps a Java class so that two containers for the same class compare and hash alike; toString
 * notes that no Kotlin reflection backs it.
 */
package unnamed;

/**
 * The file-level container of a callable reference: the Java class that holds it.
 */
public final class DirectClassContainer implements JavaClassHolder {
    public final Class<?> jClass;

    public DirectClassContainer(Class<?> jClass) {
        this.jClass = jClass;
    }

    @Override
    public Class<?> getJavaClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only the wrapped class, matching hashCode.
        return other instanceof DirectClassContainer && jClass.equals(((DirectClassContainer) other).jClass);
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
