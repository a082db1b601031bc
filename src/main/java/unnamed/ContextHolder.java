package unnamed;

/**
 * A dispatcher that runs its blocks through a RunnableQueue on the main thread, so work can be
 * held back (queue paused) and run later, or dropped for good once the queue is finished.
 */
public final class ContextHolder extends TaskExecutor {
    public final RunnableQueue runnableQueue = new RunnableQueue(0);

    @Override
    public boolean isDispatchNeeded() {
        return true;
    }

    /**
     * Queues [block] and drains the queue, on the main thread: directly when already there and
     * the queue may run, else through a post to it.
     */
    @Override
    public void dispatch(ContextChain context, final Runnable block) {
        MainDispatcher main = MainDispatcher.INSTANCE.getImmediate();
        final RunnableQueue queue = runnableQueue;
        Runnable enqueue = new Runnable() {
            @Override
            public void run() {
                if (!queue.queue.offer(block)) {
                    throw new IllegalStateException("cannot enqueue any more runnables");
                }
                queue.drain();
            }
        };
        if (main.isDispatchNeeded() || queue.finished || !queue.paused) {
            main.dispatch(context, enqueue);
        } else {
            enqueue.run();
        }
    }
}
