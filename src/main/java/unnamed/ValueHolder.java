/*
 * Coroutine job that also exposes a value of type T through getValue().
 */
package unnamed;

public interface ValueHolder<T> extends CoroutineJob {
    T getValue();
}
