/*
 * Holds one shared, insertion-ordered set of instances, plus an empty abstract marker class.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class Registry2 {
    public static final LinkedHashSet instances = new LinkedHashSet();

    public abstract static class Marker {

    }
}
