/*
 * One Runnable class for several deferred actions, chosen by kind, with target and argument cast
 * to the types that kind needs; a mismatch throws ClassCastException. Kinds 0 and 3 to 10 have
 * their own cases; 1, 2 and any other value take the default, which finishes a
 * JobInfoSchedulerService job. The constructor takes target before kind, and run only reads the
 * three fields.
 */
package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.MultiInstanceInvalidationClient;
import androidx.room.MultiInstanceInvalidationClient$callback$1;
import androidx.room.TransactionExecutor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;
import androidx.work.impl.utils.WorkForegroundRunnable;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.workers.ConstraintTrackingWorker;
import androidx.work.impl.workers.ConstraintTrackingWorkerKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

public final class TaskRunner implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.argument = arg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ResourcesCompat.FontCallback) target).曫((Typeface) argument);
                break;
            case 3:
                ProfileInstallerInitializer.鸂((ProfileInstallerInitializer) target, (Context) argument);
                break;
            case 4:
                MultiInstanceInvalidationClient client = (MultiInstanceInvalidationClient) target;
                String[] invalidatedTables = (String[]) argument;
                int callbackState = MultiInstanceInvalidationClient$callback$1.鸂;
                client.getClass();
                // The table names are copied before notifying, so observers don't share the
                // caller's array.
                String[] tablesCopy = Arrays.copyOf(invalidatedTables, invalidatedTables.length);
                client.getInvalidationTracker().notifyObserversByTableNames(tablesCopy);
                break;
            case 5:
                Runnable command = (Runnable) target;
                TransactionExecutor te = (TransactionExecutor) argument;
                try {
                    // The finally step on te runs even if command throws, and the exception still
                    // propagates out of run.
                    command.run();
                } finally {
                    te.粧();
                }
                break;
            case 6:
                WorkerWrapper wrapper = (WorkerWrapper) target;
                ListenableFuture workFuture = (ListenableFuture) argument;
                // cancel(true) allows interrupting workFuture if it is running; otherwise nothing
                // happens.
                if (wrapper.ァ.isCancelled())
                    workFuture.cancel(true);
                break;
            case 7:
                List listeners = (List) target;
                ConstraintTracker tracker = (ConstraintTracker) argument;
                // Listeners are called in list order, each with a value read from tracker.
                for (ConstraintListener listener : (List<ConstraintListener>) listeners) {
                    listener.粧(tracker.躞);
                }
                break;
            case 8:
                WorkForegroundRunnable workForegroundRunnable = (WorkForegroundRunnable) target;
                SettableFuture future = (SettableFuture) argument;
                // When cancelled, future is cancelled too; otherwise future takes on the outcome
                // of the foreground-info future.
                if (workForegroundRunnable.驄.isCancelled()) {
                    future.cancel(true);
                } else {
                    future.setFuture(workForegroundRunnable.鱎.getForegroundInfoAsync());
                }
                break;
            case 9:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
                ListenableFuture delegated = (ListenableFuture) argument;
                // Under the worker's lock: while the flag is clear, the worker's future follows
                // delegated; once set, it completes with Retry instead.
                synchronized (worker.趲) {
                    if (!worker.齹) {
                        worker.臞.setFuture(delegated);
                    } else {
                        int workerState = ConstraintTrackingWorkerKt.粧;
                        worker.臞.set(new androidx.work.ListenableWorker.Result.Retry());
                    }
                    Unit unit = Unit.INSTANCE;
                }
                break;
            case 10:
                RunnableQueue contexts = (RunnableQueue) target;
                Runnable r = (Runnable) argument;
                // A finished queue drops r. Priority 0 appends to the tail (FIFO); any other value
                // pushes to the head. ArrayDeque throws NullPointerException for a null r.
                if (!contexts.finished) {
                    int priority = contexts.priority;
                    ArrayDeque<Runnable> deque = contexts.queue;
                    // ArrayDeque accepts every non-null element, so drain runs after each add:
                    // with queue [a] and priority 0, r = b gives [a, b]; priority 1 gives [b, a].
                    if (priority == 0 ? deque.offerLast(r) : deque.offerFirst(r)) {
                        contexts.drain();
                    }
                }
                break;
            default:
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int count = JobInfoSchedulerService.驄;
                // false tells JobService the job needs no rescheduling.
                jobService.jobFinished(jobParameters, false);
        }
    }
}
