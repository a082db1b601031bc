/*
 * Abstract base for objects that report a single on/off state through isEnabled.
 */
package unnamed;

public abstract class BooleanFlag {
    public abstract boolean isEnabled();
}
