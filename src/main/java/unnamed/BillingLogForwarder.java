package unnamed;

/**
 * The sink of a BillingEventLogger made from a Context: it keeps the logger, the factory of its sinks and the
 * next logger in the chain.
 */
public final class BillingLogForwarder {
	public final BillingEventLogger logger;
	public final SinkFactory sinkFactory;
	public final BillingEventLogger next;

	public BillingLogForwarder(BillingEventLogger logger, SinkFactory sinkFactory, BillingEventLogger next) {
		this.logger = logger;
		this.sinkFactory = sinkFactory;
		this.next = next;
	}
}
