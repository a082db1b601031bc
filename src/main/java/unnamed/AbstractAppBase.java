/*
 * Abstract base type that adds no members of its own to JobSupport2.
 */
package unnamed;

public abstract class AbstractAppBase extends JobSupport2 {
}
