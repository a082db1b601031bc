package unnamed;

/**
 * A function object that knows how many parameters it takes. The function type itself comes
 * from the interface the lambda implements (Callback, CoroutineBody, ...).
 */
public interface FunctionBase<R> {
    int getArity();
}
