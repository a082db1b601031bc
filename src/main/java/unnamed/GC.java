package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of the update info request: the failure is logged, and no update flow can start.
 */
public final class GC implements OnFailureListener {
    @Override
    public final void onFailure(final Exception e) {
        Log.w("AppUpdater", "get app update info failed", e);
    }
}
