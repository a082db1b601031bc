/*
 * Runs tasks on an underlying dispatcher with at most parallelism Worker runnables active at once.
 * dispatch queues each task and starts a Worker only while the running count is below the limit.
 * Each Worker drains the shared queue through pollTask, which releases the worker's slot once the
 * queue is empty. Delays go to the underlying dispatcher when it implements Delay, and to the main
 * dispatcher otherwise.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class LimitedDispatcher extends TaskExecutor implements Delay {
    /**
     * Changed only through runningWorkersUpdater. Increments and the decrement-on-empty both
     * happen under lock.
     */
    private volatile int runningWorkers;
    public final TaskExecutor dispatcher;
    public final Delay delegate;
    public final Object lock;
    public final int parallelism;
    public final TaskQueue<Runnable> queue;
    public static final AtomicIntegerFieldUpdater runningWorkersUpdater = AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher.class, "runningWorkers");

    public LimitedDispatcher(final TaskExecutor dispatcher, final int parallelism) {

        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
        Delay candidate;
        if ((Object) dispatcher instanceof Delay) {
            candidate = (Delay) (Object) dispatcher;
        } else {
            candidate = null;
        }
        Delay delay = candidate;
        delegate = (delay != null ? delay : MainDispatcherHolder.MAIN_DISPATCHER);
        this.queue = new TaskQueue<>();
        this.lock = new Object();
    }

    @Override
    public final void dispatch(ContextChain coroutineContext, Runnable runnable) {
        this.queue.addLast(runnable);
        // The unlocked read is a quick check, and the count is checked again under lock so
        // concurrent dispatches cannot pass the limit. For example, with parallelism 2 and 2
        // running, the task just stays queued for an existing worker.
        if (runningWorkersUpdater.get(this) < this.parallelism) {
            boolean started;
            synchronized (this.lock) {
                if (runningWorkersUpdater.get(this) >= this.parallelism) {
                    started = false;
                } else {
                    runningWorkersUpdater.incrementAndGet(this);
                    started = true;
                }
            }
            if (started) {
                // The new worker takes whatever task is first in the queue, not necessarily the
                // one just added. If other workers have already drained the queue, pollTask
                // returns null and has already given the slot back.
                Runnable pollTask = pollTask();
                if (pollTask != null) {
                    this.dispatcher.dispatch(this, new Worker(pollTask));
                }
            }
        }
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, Continuation3 continuation) {
        this.delegate.scheduleResumeAfterDelay(timeMillis, continuation);
    }

    /**
     * The caller holds a slot on entry. Null means the slot has been released. After an empty poll
     * the count is decremented under lock and the size checked again; if a task arrived in
     * between, the slot is taken back and the loop retries, so that task is not left without a
     * worker.
     */
    public final Runnable pollTask() {
        while (true) {
            Runnable removeFirstOrNull = this.queue.removeFirstOrNull();
            if (removeFirstOrNull != null) {
                return removeFirstOrNull;
            }
            synchronized (this.lock) {
                runningWorkersUpdater.decrementAndGet(this);
                if (this.queue.size() == 0) {
                    return null;
                }
                runningWorkersUpdater.incrementAndGet(this);
            }
        }
    }

    public final class Worker implements Runnable {
        public Runnable task;

        public Worker(Runnable runnable) {
            this.task = runnable;
        }

        @Override // java.lang.Runnable
        public final void run() {
            // Counts the tasks this worker has run after its first one.
            int i = 0;
            while (true) {
                try {
                    this.task.run();
                } catch (Throwable e) {
                    DisposeUtils.handleCoroutineException(EmptyCoroutineContext.INSTANCE, e);
                }
                Runnable pollTask = LimitedDispatcher.this.pollTask();
                if (pollTask != null) {
                    this.task = pollTask;
                    // i is never reset. Once it reaches 16, the yield check below runs after every
                    // later task.
                    i++;
                    // after a batch of tasks, yield the thread back if the dispatcher wants it
                    if (i >= 16) {
                        TaskExecutor taskExecutor = LimitedDispatcher.this.dispatcher;
                        if (taskExecutor.isDispatchNeeded()) {
                            // The worker re-dispatches itself while keeping its slot, because the
                            // count is not decremented, and returns to free the current thread.
                            taskExecutor.dispatch(LimitedDispatcher.this, this);
                            return;
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }
}
