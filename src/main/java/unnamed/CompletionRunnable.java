package unnamed;

/**
 * Runs a listener for a completed task; what it returns or throws completes the holder's task.
 */
public final class CompletionRunnable implements Runnable {
    public final FileTaskHolder holder;
    public final CompletionListener listener;
    public final Task2 task;

    public CompletionRunnable(FileTaskHolder holder, CompletionListener listener, Task2 task) {
        this.holder = holder;
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            ((Task2) holder.payload).trySetResult(listener.onComplete(task));
        } catch (Exception e) {
            holder.setError(e);
        }
    }
}
