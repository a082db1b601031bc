package unnamed;

/**
 * Receives the values of a flow one by one; emit may suspend.
 */
public interface FlowSink<T> {
    Object emit(T value, Continuation2<? super UnitValue> completion);
}
