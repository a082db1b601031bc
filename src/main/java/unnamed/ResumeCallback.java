package unnamed;

/**
 * A waiter that a clause may resume: accepts returns true when [token] is taken, with [extra]
 * as the value.
 */
public interface ResumeCallback {
    boolean accepts(Object token, Object extra);
}
