/*
 * Delivers a task's completion to a listener on the given executor; the listener's outcome, or an
 * executor failure, settles the holder's task.
 */
package unnamed;

/**
 * A listener waiting on a task: on completion it is run on its executor.
 */
public final class CompletionEntry implements CompletionListener {
    public final CompletionListener listener;
    public final FileTaskHolder holder;
    public final BackgroundExecutors.MainThreadExecutor executor;

    public CompletionEntry(CompletionListener listener, FileTaskHolder holder, BackgroundExecutors.MainThreadExecutor executor) {
        this.listener = listener;
        this.holder = holder;
        this.executor = executor;
    }

    @Override
    public Object onComplete(Task2 task) {
        try {
            // If execute throws, the listener never runs, so the holder fails with an
            // ExecutorException wrapping the cause.
            executor.execute(new CompletionRunnable(holder, listener, task));
        } catch (Exception e) {
            holder.setError(new ExecutorException(e));
        }
        return null;
    }
}
