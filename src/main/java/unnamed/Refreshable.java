/*
 * Contract for an object that can be refreshed and report a count.
 */
package unnamed;

public interface Refreshable {
	void refresh();
	int getCount();
}
