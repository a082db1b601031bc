/*
 * Value holder that also accepts offered values or errors, each reporting success as a boolean.
 */
package unnamed;

public interface CompletableSink<T> extends ValueHolder<T> {
	boolean offer(T t);

	boolean offerError(Throwable th);
}
