/*
 * Callback receiving a segment together with an integer value.
 */
package unnamed;

public interface ResultListener {
	void onResult(Segment<?> segment, int v);
}
