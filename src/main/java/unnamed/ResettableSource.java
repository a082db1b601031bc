/*
 * Combines Deferred2 and Callback over the same value type and adds a reset operation.
 */
package unnamed;

public interface ResettableSource<T extends Object, V extends Object>
    extends Deferred2<V>, Callback<T, V>
{
    void reset();
}
