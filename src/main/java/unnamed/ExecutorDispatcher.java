/*
 * Turns a plain Executor into a coroutine dispatcher that can also resume continuations after a
 * delay. Dispatch runs blocks on the executor. When the executor rejects a block, dispatch cancels
 * the job in the context and runs the block on CoroutineDispatchers.third instead. Delays use the
 * executor only when it is a ScheduledExecutorService; otherwise DefaultDelay handles them.
 * Equality and hashing follow the identity of the executor, and close shuts the executor down when
 * it is an ExecutorService.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorDispatcher extends ClosableBase implements Delay {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        final Method method = RemoveOnCancelSupport.setRemoveOnCancelPolicy;
        Method method2 = null;
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

            if (executor instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor;
            } else {
                scheduledThreadPoolExecutor = null;
            }
            // For a ScheduledThreadPoolExecutor, the setRemoveOnCancelPolicy method held by
            // RemoveOnCancelSupport is invoked reflectively with true, so cancelled delayed tasks
            // leave its queue. If that method is absent or the call throws, construction simply
            // continues.
            if (scheduledThreadPoolExecutor != null) {
                method2 = RemoveOnCancelSupport.setRemoveOnCancelPolicy;
                if (method2 != null) {
                    method2.invoke(scheduledThreadPoolExecutor, true);
                }
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public final void close() {
        final Executor executor = this.executor;
        ExecutorService executorService = null;
        // For executors that are not an ExecutorService, close does nothing.
        if (executor instanceof ExecutorService) {
            executorService = (ExecutorService) executor;
        }

        if (executorService != null) {
            executorService.shutdown();
        }

    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    final public boolean equals(Object object) {
        // Two dispatchers are equal only when they wrap the very same executor instance, which
        // matches the identity hash below.
        return object instanceof ExecutorDispatcher
                && ((ExecutorDispatcher) object).executor == this.executor;
    }

    @Override
    final public int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final void dispatch(ContextChain context, Runnable block) {
        try {
            this.executor.execute(block);
        } catch (RejectedExecutionException ce) {
            final CancellationException cce = new CancellationException("The task was rejected");
            cce.initCause(ce);
            AppHelper.cancelJob(context, cce);
            CoroutineDispatchers.third.dispatch(context, block);
        }
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, Continuation3 continuation) {
        final Executor executor = this.executor;
        ScheduledFuture schFuture = null;
        final ScheduledExecutorService schScheduler = (executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null);
        if (schScheduler != null) {
            final DeferredRunnable task = new DeferredRunnable(continuation, this);
            try {
                schFuture = (ScheduledFuture) schScheduler.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                final CancellationException cce = new CancellationException("The task was rejected");
                cce.initCause(e);
                AppHelper.cancelJob(continuation.context, cce);
            }
        }
        // A scheduled future is tied to the continuation's cancellation through Handle. In every
        // other case, including executors that cannot schedule, DefaultDelay takes over.
        if (schFuture != null) {
            continuation.invokeOnCancellation(new Handle(schFuture));
        } else {
            DefaultDelay.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
        }

    }

}
