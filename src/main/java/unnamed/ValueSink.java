/*
 * ContextChain element that also takes values and returns a description for a given context chain.
 */
package unnamed;

public interface ValueSink<S> extends ContextChain.Element {
    void accept(Object value);
    String describeContext(ContextChain context);
}
