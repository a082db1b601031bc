/*
 * Holds one static, insertion-ordered raw map, created empty when the class loads.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Registry3 {

	public static final LinkedHashMap entries;

	static {
		LinkedHashMap map = new LinkedHashMap();
		entries = map;
	}
}
