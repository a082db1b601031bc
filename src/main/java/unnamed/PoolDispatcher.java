/*
 * Runs blocks on a fixed-size pool of daemon threads named "name-worker-N". Daemon threads do not
 * keep the process alive on their own.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs blocks on a pool of daemon threads named after the dispatcher; idle threads end after a
 * minute.
 */
public abstract class PoolDispatcher extends TaskExecutor {
    public final String name;
    public final ExecutorService executor;

    protected PoolDispatcher(final String name, int threads) {
        this.name = name;
        // The counter starts at 0 and is incremented before use, so a pool named "io" makes
        // "io-worker-1", then "io-worker-2".
        final AtomicInteger count = new AtomicInteger();
        final ThreadFactory factory = runnable -> {
            final Thread thread = new Thread(runnable, name + "-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past threads and extra blocks wait in the queue.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        // Without this, core threads would stay forever; with it, every thread ends after 60 idle
        // seconds.
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        executor.execute(block);
    }

    @Override
    public String toString() {
        return name;
    }
}
