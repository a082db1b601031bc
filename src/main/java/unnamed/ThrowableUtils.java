package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * The app log behind DebugLog: lines go to the main log store (provider), a crash is written at
 * once, and a report copy of the log goes to a text file.
 */
public abstract class ThrowableUtils {

    /** The main log: the store keeps the newest lines, reset queues a clear. */
    public final CachedStorageBase provider = new CachedStorageBase() {
        @Override
        public void reset() {
            enqueue(CLEAR_ALL_KEY);
        }
    };

    /**
     * A terminating crash is written to the store on this thread, since the process may end before
     * the queue's worker runs.
     */
    public void logCrash(Context context, String message, Throwable t, boolean terminating) {
        String text = provider.formatMessage(message, t, true);
        if (!terminating) {
            provider.writeLog(context, text, 0L);
            return;
        }
        provider.initStore(BaseApplication.getInstance());
        CachedStorageBase.writeEntry(provider, text);
        provider.flushLog();
    }

    /** The file that a report of the log is written to, or null when the log folder can't be written. */
    public File createLogFile(ContextWrapper context) {
        return provider.getLogFile(context, provider.textFileName);
    }
}
