/*
 * Adapts an AsyncTask to a set of abstract callbacks: the inner AsyncTaskImpl forwards each
 * AsyncTask lifecycle step to the matching abstract method of the enclosing instance. Subclasses
 * supply the work and the UI-side reactions, and start work through the task field. AsyncTask
 * calls the pre-execute step first and the background step next. It then calls either the result
 * step or, after a cancel, the cancelled step.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class BackgroundTask2<Params, Progress, Result> extends BaseComponent {

    /**
     * Created once per instance, and an AsyncTask can be executed only once, so each instance can
     * run its work a single time.
     */
    public final BackgroundTask2<Params, Progress, Result>.AsyncTaskImpl task = new AsyncTaskImpl();

    /**
     * Called on the UI thread after the task has been cancelled.
     */
    protected abstract void onTaskCancelled();

    protected abstract Result runInBackground(Params... params);

    protected abstract void onResult(Result result);

    protected abstract void onUpdate(Progress... values);

    protected abstract void onBegin();

    public final class AsyncTaskImpl extends AsyncTask<Params, Progress, Result> {

        @Override
        @SuppressWarnings("unchecked")
        public final Result doInBackground(final Params[] params) {
            return (Result) runInBackground(params);
        }

        @Override
        public final void onCancelled() {
            onTaskCancelled();
        }

        @Override
        public final void onPostExecute(final Result result) {
            onResult(result);
        }

        @Override
        public final void onPreExecute() {
            onBegin();
        }

        @Override
        public final void onProgressUpdate(final Progress[] progresses) {
            onUpdate(progresses);
        }
    }

    static {
        new RingDeque<>();
    }

}
