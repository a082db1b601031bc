package unnamed;

import android.content.Context;

import com.jakewharton.processphoenix.ProcessPhoenix;

/**
 * Restarts the app's process.
 */
public final class ProcessGuard {

    public static final class Restarter {
        /** Starts the app anew in a fresh process; the current one ends. */
        public static void restart(Context context, boolean launchDefault) {
            ProcessPhoenix.triggerRebirth(context);
        }
    }
}
