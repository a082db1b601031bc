package unnamed;

import android.os.Looper;

/**
 * The dispatcher of a pausing batch worker: blocks run on the main thread through runnableQueue,
 * which holds them back while the worker is paused and drops them once it is cancelled.
 */
public final class ContextHolder extends TaskExecutor {
    public final RunnableQueue runnableQueue = new RunnableQueue(0);

    @Override
    public final void dispatch(ContextChain context, final Runnable block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            enqueue(block);
        } else {
            UiHandler.INSTANCE.getHandler().post(() -> enqueue(block));
        }
    }

    public final void enqueue(Runnable block) {
        // A cancelled queue takes nothing more.
        if (runnableQueue.paused) {
            return;
        }
        runnableQueue.queue.add(block);
        runnableQueue.drain();
    }
}
