/*
 * Adapts a Throwable callback to JobSupport2: apply casts its argument to Throwable, passes it to
 * the callback, and returns the unit value.
 */
package unnamed;

public final class ConsumerObserver extends JobSupport2 {
    public final Callback<Throwable, UnitValue> consumer;

    public ConsumerObserver(final Callback<? super Throwable, UnitValue> consumer) {
        this.consumer = (Callback<Throwable, UnitValue>) consumer;
    }

    @Override
    public final Object apply(Object o) {
        this.invoke((Throwable) o);
        return UnitValue.INSTANCE;
    }

    @Override
    public final void invoke(final Throwable t) {
        this.consumer.apply(t);
    }
}
