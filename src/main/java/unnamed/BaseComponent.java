package unnamed;

/**
 * The base of BackgroundTask2; it declares no members.
 */
public class BaseComponent {
}
