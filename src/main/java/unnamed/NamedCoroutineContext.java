/*
 * Names a coroutine for debugging. Every instance passes the same KEY to its superclass, and two
 * instances are equal exactly when their names are equal, with the hash taken from the name to
 * match.
 */
package unnamed;

/**
 * The name of a coroutine, for debugging.
 */
public final class NamedCoroutineContext extends AbstractContextElement {
    /**
     * A single anonymous key object shared by every instance.
     */
    public static final ContextChain.Key<NamedCoroutineContext> KEY = new ContextChain.Key<NamedCoroutineContext>() {
    };

    public final String name;

    public NamedCoroutineContext(String name) {
        super(KEY);
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NamedCoroutineContext && name.equals(((NamedCoroutineContext) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "CoroutineName(" + name + ")";
    }
}
