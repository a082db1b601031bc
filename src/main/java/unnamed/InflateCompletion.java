package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows an inflated layout as its window's content, marks the window as inflated and hands the
 * view on to the window's callback.
 */
public final class InflateCompletion {
    public final InflaterHolder state;
    public final Activity activity;
    public final SuspendConversionRef callback;

    public InflateCompletion(InflaterHolder state, Activity activity, SuspendConversionRef callback, Continuation2<?> completion) {
        this.state = state;
        this.activity = activity;
        this.callback = callback;
    }

    /** The window's content frame, which the layout is inflated for. */
    public ViewGroup rootFor() {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    public void onInflated(View view) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.setContentView(view);
        state.inflated = true;
        callback.invoke(view, null);
    }
}
