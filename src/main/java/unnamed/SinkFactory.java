package unnamed;

/**
 * Makes the sinks that billing log records are sent to; BillingEventLogger hands it on to a BillingLogForwarder.
 */
public interface SinkFactory {
}
