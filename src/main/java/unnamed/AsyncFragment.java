/*
 * Fragment base that runs doWork off the main thread through the nested BackgroundTask.
 * onCreateFragment calls initFragment, then creates the task, then calls initTask, so initTask can
 * already use the task. The task holds the fragment only weakly; it delivers results and
 * cancellation only while the fragment still exists and its activity window is valid.
 * onDestroyFragment marks the fragment destroyed and cancels the underlying task.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.lorsaza.gphone.base.frg.blBaseFrg;

import java.lang.ref.WeakReference;

abstract public class AsyncFragment<Params, Progress, Result> extends blBaseFrg {

    public static final int SYNC_KEY = 0;

    /**
     * Null until onCreateFragment runs; onDestroyFragment dereferences it, so creation must come
     * first.
     */
    public BackgroundTask<Params, Progress, Result> task;

    @Override
    public final void onCreateFragment(Bundle ins_state) {
        super.onCreateFragment(ins_state);
        initFragment();
        new Handler();
        task = new BackgroundTask<>(this);
        initTask();
    }

    @Override
    public final void onDestroyFragment() {
        destroyCalled = true;
        // Cancels through the delegate's task and passes true to interrupt work already running.
        task.asyncDelegate.task.cancel(true);
    }

    public static final class BackgroundTask<Params, Progress, Result> extends unnamed.BackgroundTask<Params, Progress, Result> {
        /**
         * A weak reference, so a pending task does not keep a destroyed fragment in memory.
         */
        public final WeakReference<AsyncFragment<Params, Progress, Result>> fragmentRef;

        public BackgroundTask(AsyncFragment<Params, Progress, Result> frg) {
            fragmentRef = new WeakReference<>(frg);
            synchronized (AsyncFragment.class) {
                int key = SYNC_KEY;
            }
        }

        @Override
        public final Result runInBackground(Params... params) {
            AsyncFragment<Params, Progress, Result> frg = getFragment();
            // Yields null once the fragment has been collected. Otherwise the String from doWork
            // is cast to Result.
            return null != frg? (Result) frg.doWork() : null;
        }

        /**
         * Returns null after the fragment has been garbage-collected, so every caller checks for
         * null.
         */
        public final AsyncFragment<Params, Progress, Result> getFragment() {
            return fragmentRef.get();
        }

        @Override
        public final void onResult(Result data) {
            AsyncFragment<Params, Progress, Result> frg = getFragment();
            if (null != frg) {
                int key = SYNC_KEY;
                // Results reach the fragment only while the window from getFragmentActivity is still valid.
                if (!BaseActivity.IsWndInvalid(frg.getFragmentActivity())) {
                    frg.onPostExecute(data);
                }
            }
        }

        @Override
        public final void onUpdate(Progress... value) {
            Fragment frg = getFragment();
            if (null != frg) {
                int key = SYNC_KEY;
                BaseActivity.IsWndInvalid(frg.getActivity());
            }
        }

        @Override
        public final void onTaskCancelled() {
            AsyncFragment<Params, Progress, Result> frg = getFragment();
            if (null != frg) {
                int key = SYNC_KEY;
                if (!BaseActivity.IsWndInvalid(frg.getFragmentActivity())) {
                    frg.onCancelled();
                }
            }
        }
    }

    /**
     * Called before the task exists, so it must not touch task.
     */
    abstract public void initFragment();

    abstract public void initTask();

    /*virtual*/ public void onPostExecute(Result data) {
    }

    /*virtual*/ public void onCancelled() {
    }

    abstract public String doWork();
}
