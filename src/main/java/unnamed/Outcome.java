package unnamed;

/**
 * A finished task whose state is handed to a continuation: getState takes the state, and
 * getException / getValue read the failure or the value out of it.
 */
public interface Outcome {
    Object getState();

    Throwable getException(Object state);

    Object getValue(Object state);
}
