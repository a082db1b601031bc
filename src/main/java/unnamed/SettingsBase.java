package unnamed;

/**
 * The base of DefaultSettings; it declares no members.
 */
public class SettingsBase {
}
