/*
 * Subclass of Holder that adds no members.
 */
package unnamed;

public class BaseHolder extends Holder {
}
