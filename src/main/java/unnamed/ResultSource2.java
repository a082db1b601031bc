/*
 * Exposes a ClosedMarker result together with a flag for whether it is ready.
 */
package unnamed;

public interface ResultSource2 {
	ClosedMarker getResult();
	boolean isReady();
}
