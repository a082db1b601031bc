package unnamed;

/**
 * Thrown when a handler of a job fails, or when a start mode is unknown.
 */
public class Disposable extends RuntimeException {
    public Disposable() {
        super();
    }

    public Disposable(String message, Throwable cause) {
        super(message, cause);
    }
}
