/*
 * Resumable callback that exposes its context and accepts a result object.
 */
package unnamed;

public interface Continuation2<T> {
    ContextChain getContext();

    void resumeWith(final Object p0);
}
