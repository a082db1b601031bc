package unnamed;

/**
 * The base of BackgroundTask and DefaultInstanceHolder; it declares no members.
 */
public class BaseObject {
}
