/*
 * Holds thread pool sizes derived from the CPU count and an executor that runs tasks on the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class BackgroundExecutors {
    public static final int maxPoolSize;
    public static final BackgroundExecutors INSTANCE = new BackgroundExecutors();
    public static final int corePoolSize;
    public final MainThreadExecutor mainExecutor = new MainThreadExecutor();
    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(final Runnable r) {
            // A new main-looper Handler is made on each call. The runnable is queued rather than
            // run inline, even when the caller is already on the main thread.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    static {
        // With 4 processors this gives a core size of 5 and a maximum of 9.
        int processors = Runtime.getRuntime().availableProcessors();
        corePoolSize = processors + 1;
        maxPoolSize = (2 * processors) + 1;
    }

}
