package unnamed;

import java.util.concurrent.Callable;

/**
 * Calls the callable and completes the holder's task with its result or its exception.
 */
public final class TaskRunnable implements Runnable {
    public final FileTaskHolder holder;
    public final Callable callable;

    public TaskRunnable(FileTaskHolder holder, Callable callable) {
        this.holder = holder;
        this.callable = callable;
    }

    /** Runs it as a handler's callback. */
    public void perform() {
        run();
    }

    @Override
    public void run() {
        try {
            ((Task2) holder.payload).trySetResult(callable.call());
        } catch (Exception e) {
            holder.setError(e);
        }
    }
}
