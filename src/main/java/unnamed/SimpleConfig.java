/*
 * Immutable config whose single value is copied from a mutable builder when it is constructed.
 */
package unnamed;

public final class SimpleConfig {
	public final String value;

	public SimpleConfig(SimpleConfigBuilder builder) {
		value = builder.value;
	}

	public static final class SimpleConfigBuilder {
		public String value;
	}

}
