package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The background pool of Task2, sized from BackgroundExecutors; idle threads end after a second.
 */
public final class ExecutorsHolder {
    public static final ExecutorsHolder INSTANCE = new ExecutorsHolder();

    public final ExecutorService executor;

    public ExecutorsHolder() {
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(BackgroundExecutors.corePoolSize,
                BackgroundExecutors.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }
}
