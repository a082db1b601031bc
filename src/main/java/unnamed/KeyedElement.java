/*
 * Context element registered under the one shared ElementKey passed to the base constructor.
 */
package unnamed;

public final class KeyedElement extends AbstractContextElement {

    public static final ElementKey key = new ElementKey();

    public KeyedElement() {

        super(key);
    }

    public static final class ElementKey implements ContextChain.Key<KeyedElement> {

    }
}
