package unnamed;

/**
 * Immutable event holding one ResultListener, printed as WaiterEB(listener).
 */
public final class WaiterEvent {
	public final ResultListener waiter;

	public WaiterEvent(ResultListener waiter) {
		this.waiter = waiter;
	}

	@Override
	public final String toString() {
		return "WaiterEB(" + waiter + ")";
	}
}
