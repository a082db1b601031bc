/*
 * KeyValueStore bound to the given wrapper and name, adding nothing.
 */
package unnamed;

public final class NamedResource extends KeyValueStore {

	public NamedResource(MmkvWrapper mmkv, String name) {
		super(mmkv, name);
	}
}
