/*
 * emit never returns normally: it stores the value in collector, then throws FlowAbortedException
 * carrying this emitter.
 */
package unnamed;

/**
 * 値を保持して収集を打ち切る。
 */
public final class SuspendEmitter implements FlowSink<Object> {
	public final FlowCollector collector;

	public SuspendEmitter(FlowCollector collector2) {
		collector = collector2;
	}

	@Override
	public final Object emit(Object value, Continuation2<? super UnitValue> completion) {
		collector.value = value;
		throw new FlowAbortedException(this);
	}
}
