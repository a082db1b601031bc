package unnamed;

/**
 * A ValueStream and FlowSink whose current value can also be set directly.
 */
public interface ValueHolder2<T> extends ValueStream, FlowSink {
    public abstract void setValue(T t);
}
