/*
 * Callback that ignores its Throwable argument, writes the holder's owner into the target result's
 * state through the shared field updater, then calls release on that result with the same owner,
 * returning the unit value.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class CompletionResume extends LambdaBase implements Callback {
    public final Result result;
    public final Result.ResultState resultHolder;

    public CompletionResume(Result result, Result.ResultState resultHolder) {
        super(1);
        this.result = result;
        this.resultHolder = resultHolder;
    }

    @Override
    public final Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        AtomicReferenceFieldUpdater updater = Result.STATE_UPDATER;
        Result.ResultState resultState = this.resultHolder;
        Object obj2 = resultState.owner;
        Result target = this.result;
        updater.set(target, obj2);
        target.release(resultState.owner);
        return UnitValue.INSTANCE;
    }
}
