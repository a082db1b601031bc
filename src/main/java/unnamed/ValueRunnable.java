/*
 * Abstract Task3 whose run does nothing; subclasses get their value through onResult.
 */
package unnamed;

public abstract class ValueRunnable<T> implements Task3 {

    @Override
    public final void run() {
    }
    public abstract void onResult(final T value);
}
