package unnamed;

import android.util.Log;

/**
 * A Runnable whose failures are logged instead of reaching the thread that runs it.
 */
public abstract class SafeRunnable implements Task3 {
    public abstract void safeRun();

    @Override
    public final void run() {
        try {
            safeRun();
        } catch (Throwable t) {
            Log.e("SafeRunnable", "failed to run " + getClass().getName(), t);
        }
    }
}
