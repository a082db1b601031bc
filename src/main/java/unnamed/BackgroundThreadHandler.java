/*
 * Starts one background-priority HandlerThread on first use and keeps a Handler on its looper; the
 * synchronized getter means racing first calls create a single thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * A Handler on its own background thread, started on first use.
 */
public final class BackgroundThreadHandler {
    public final String name;
    public Handler handler;

    public BackgroundThreadHandler(String name) {
        this.name = name;
    }

    public synchronized Handler getHandler() {
        if (null == handler) {
            final HandlerThread thread = new HandlerThread(name, Process.THREAD_PRIORITY_BACKGROUND);
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Calling this before any post still starts the thread.
     */
    public void removeCallback(Runnable r) {
        getHandler().removeCallbacks(r);
    }
}
