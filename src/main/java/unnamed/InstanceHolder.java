/*
 * Only a mutable static slot typed as this class; no other members.
 */
package unnamed;

public final class InstanceHolder {
    public static InstanceHolder instance;
}
