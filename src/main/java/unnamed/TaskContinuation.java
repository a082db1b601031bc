/*
 * Tasks API continuation that hands the finished task and a shared TaskCompletionSource to one of
 * three Crashlytics Utils helpers: mode 0 to awaitContinuation, 1 to raceFirstContinuation, and
 * any other mode to raceSecondContinuation, returning what the helper returns.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.Utils;

public final class TaskContinuation implements Continuation {
    public final int mode;
    public final TaskCompletionSource source;

    public TaskContinuation(final int mode, final TaskCompletionSource source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object then(Task task) {
        switch (mode) {
            case 0:
                return Utils.awaitContinuation(source, task);
            case 1:
                return Utils.raceFirstContinuation(source, task);
            default:
                return Utils.raceSecondContinuation(source, task);
        }
    }
}
