/*
 * A Map that also exposes one extra value through getMetadata.
 */
package unnamed;

import java.util.Map;

public interface ExtendedMap<K extends Object, V extends Object> extends Map<K, V> {
	Object getMetadata();
}
