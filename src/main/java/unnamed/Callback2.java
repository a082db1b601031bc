package unnamed;

/**
 * Common type of the function interfaces (Callback, CoroutineBody, TriFunction, Function5, ...);
 * R is the result type.
 */
public interface Callback2<R> {
}
