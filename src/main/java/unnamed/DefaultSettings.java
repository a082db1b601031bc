/*
 * Concrete subclass of SettingsBase that adds and overrides nothing.
 */
package unnamed;

public class DefaultSettings extends SettingsBase {
}
