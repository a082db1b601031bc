package unnamed;

public interface ContinuationImpl {

	/**
	 * Each frame links to its caller's frame; this may be null at the outermost frame.
	 */
	ContinuationImpl getCallerFrame();
}
