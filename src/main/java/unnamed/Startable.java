/*
 * Declares start and stop operations that each implementer must provide.
 */
package unnamed;

public interface Startable {
	void start();
	void stop();
}
