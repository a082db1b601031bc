package unnamed;

import java.util.concurrent.Future;

/**
 * Cancels a scheduled future when the waiting continuation is cancelled.
 */
public final class Handle extends LambdaBase implements Callback {
    public final Future<?> future;

    public Handle(Future<?> future) {
        super(1);
        this.future = future;
    }

    @Override
    public Object apply(Object cause) {
        future.cancel(false);
        return UnitValue.INSTANCE;
    }
}
