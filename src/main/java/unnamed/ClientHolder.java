/*
 * Contract for objects that expose a ContextChain through getHandle.
 */
package unnamed;

public interface ClientHolder {
    public abstract ContextChain getHandle();
}
