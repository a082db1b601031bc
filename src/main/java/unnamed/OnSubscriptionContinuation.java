/*
 * Continuation that stores the value it is resumed with and re-enters the collector's
 * onSubscription, passing itself.
 */
package unnamed;

@DebugMetadata(c="kotlinx.coroutines.flow.SubscribedFlowCollector", f="Share.kt", l={419, 423}, m="onSubscription")
public final class OnSubscriptionContinuation extends ContinuationImpl {
	public int label;
	public Object result;
	public SubscribedFlowCollector subscriber;
	public ChannelRef flow;

	public final SubscribedFlowCollector<Object> collector;

	public OnSubscriptionContinuation(SubscribedFlowCollector<Object> collector, Continuation2<? super OnSubscriptionContinuation> completion) {
		super((Continuation2)completion);

		this.collector = collector;
	}

	@Override
	public final Object invokeSuspend(Object o) {
		result = o;
		// Sets the sign bit of label while keeping its lower bits, before this object is handed
		// back to onSubscription.
		label |= Integer.MIN_VALUE;
		return collector.onSubscription(this);
	}
}
