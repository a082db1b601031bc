/*
 * Result source that always reports ready and whose result is the marker object itself.
 */
package unnamed;

public final class ClosedMarker extends DisabledFeatureBase implements ResultSource2 {
	@Override
	public final String toString() {
		return super.toString();
	}

	@Override
	public final ClosedMarker getResult() {
		return this;
	}

	@Override
	public final boolean isReady() {
		return true;
	}
}
