/*
 * Source whose collect delivers values of T to a FlowSink.
 */
package unnamed;

public interface Flow<T> {
    Object collect(final FlowSink<? super T> p0, final Continuation2<? super UnitValue> p1);
}
