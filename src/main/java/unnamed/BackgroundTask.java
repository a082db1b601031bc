/*
 * Base for background jobs in which a subclass supplies runInBackground and may override the no-op
 * hooks onBegin, onUpdate, onResult and onTaskCancelled. The BackgroundTask2 machinery reaches all
 * of them through asyncDelegate.
 */
package unnamed;

public abstract class BackgroundTask <Params, Progress, Result> extends BaseObject {
    /**
     * One delegate is bound to each task instance, so every call made on it reaches this task and
     * no other; the result of runInBackground is cast to Result without a check.
     */
    public final BackgroundTaskDelegate asyncDelegate = new BackgroundTaskDelegate();

    // Forwards the worker callbacks to the enclosing task.
    public final class BackgroundTaskDelegate extends BackgroundTask2<Params, Progress, Result> {
        @Override
        public final Result runInBackground(Params... params) {
            return (Result) BackgroundTask.this.runInBackground(params);
        }

        @Override
        public final void onResult(Result result) {
            BackgroundTask.this.onResult(result);
        }

        @Override
        public final void onUpdate(Progress... values) {
            BackgroundTask.this.onUpdate(values);
        }

        @Override
        public final void onBegin() {
            BackgroundTask.this.onBegin();
        }

        @Override
        public final void onTaskCancelled() {
            BackgroundTask.this.onTaskCancelled();
        }
    }

    public abstract Object runInBackground(Params... params);

    public void onResult(Result result) {
    }

    public void onUpdate(Progress... values) {
    }

    public void onBegin() {
    }

    public void onTaskCancelled() {
    }
}
