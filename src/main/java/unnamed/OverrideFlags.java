/*
 * Holds one private override flag, defaulting to false, with no accessors.
 */
package unnamed;

public class OverrideFlags {
    private boolean override;
}
