/*
 * Each call queues one timed resume on the shared single-thread scheduler and ties that queued
 * task to the continuation's cancellation.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Resumes delayed continuations from one daemon timer thread; a cancelled continuation drops its
 * timer.
 */
public final class DefaultDelay implements Delay {
    public static final DefaultDelay INSTANCE = new DefaultDelay();

    private final ScheduledThreadPoolExecutor timer;

    private DefaultDelay() {
        timer = new ScheduledThreadPoolExecutor(1, runnable -> {
            final Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
            // Daemon, so pending delays do not keep the process from exiting.
            thread.setDaemon(true);
            return thread;
        });
        timer.setRemoveOnCancelPolicy(true);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, final Continuation3 continuation) {
        // A negative delay is clamped to zero, so the resume runs as soon as the thread is free.
        final ScheduledFuture<?> future = timer.schedule(() -> continuation.resumeWith(UnitValue.INSTANCE),
                Math.max(0, timeMillis), TimeUnit.MILLISECONDS);
        continuation.invokeOnCancellation(cause -> {
            // false: a resume that is already running is left to finish.
            future.cancel(false);
            return UnitValue.INSTANCE;
        });
    }
}
