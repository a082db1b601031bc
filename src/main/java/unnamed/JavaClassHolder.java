package unnamed;

/**
 * A declaration container backed by a Java class.
 */
public interface JavaClassHolder extends ClassContainer {
    Class<?> getJavaClass();
}
