/*
 * Declares the int constant NONE, set to 0 in the static initializer.
 */
package unnamed;

import java.util.LinkedHashSet;

public final class Defaults {
    public final static int NONE;

    static {
        NONE = 0;
        new LinkedHashSet<>();
    }
}
