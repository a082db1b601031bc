/*
 * Abstract key type that ties key type E to element bound B.
 */
package unnamed;

public abstract class BoundedSubscriber<B extends ContextChain.Element, E extends B> implements ContextChain.Key<E>
{
}
