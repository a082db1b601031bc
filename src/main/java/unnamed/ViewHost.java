package unnamed;

import android.view.View;

/**
 * Runs blocks on the UI thread of a view, through the view's message queue.
 */
public final class ViewHost extends TaskExecutor {
    public final View view;

    public ViewHost(View view) {
        this.view = view;
    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        view.post(block);
    }

    @Override
    public String toString() {
        return "ViewHost[" + view + "]";
    }
}
