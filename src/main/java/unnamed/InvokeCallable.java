/*
 * Adapts a Dispatch.Task2 to Callable: call() runs its onRun() and returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class InvokeCallable implements Callable {
    public final Dispatch.Callback job;

    public InvokeCallable(Dispatch.Task2 task2) {
        this.job = task2;
    }

    @Override
    public final Object call() {
        this.job.onRun();
        return null;
    }
}
