/*
 * Property reference subclass whose constructor passes null for all three base arguments.
 */
package unnamed;

public final class NullBase extends SyntheticPropertyReference {
	protected NullBase() {
		super(null, null, null);
	}
}
