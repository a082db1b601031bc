/*
 * Holds one shared Config, created once when the class initializes.
 */
package unnamed;

public final class ConfigHolder {

    public static final Config DEFAULT = new Config();
}
