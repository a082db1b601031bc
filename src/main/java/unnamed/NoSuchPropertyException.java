package unnamed;

/**
 * Thrown when a property reference has no reflected property to forward to.
 */
public class NoSuchPropertyException extends Error {
    public NoSuchPropertyException() {
        super("Kotlin reflection implementation is not found at runtime");
    }
}
