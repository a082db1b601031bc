/*
 * Holds one static, untyped LinkedHashMap that keeps entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class Registry {

    public static final LinkedHashMap entries = new LinkedHashMap();
}
