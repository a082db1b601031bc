/*
 * Interface that adds no members to ResultHolder and only gives it another name.
 */
package unnamed;

public interface Deferred2<V> extends ResultHolder<V> {
}
