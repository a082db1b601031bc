package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs blocks on the main thread through its looper. The immediate variant runs a block at once
 * when already on the main thread.
 */
public final class MainDispatcher extends TaskExecutor {
    public static final MainDispatcher INSTANCE = new MainDispatcher(false);

    private final boolean immediate;
    private MainDispatcher immediateDispatcher;
    private Handler handler;

    private MainDispatcher(boolean immediate) {
        this.immediate = immediate;
    }

    public synchronized MainDispatcher getImmediate() {
        if (immediate) {
            return this;
        }
        if (immediateDispatcher == null) {
            immediateDispatcher = new MainDispatcher(true);
        }
        return immediateDispatcher;
    }

    @Override
    public boolean isDispatchNeeded() {
        return !immediate || Looper.myLooper() != Looper.getMainLooper();
    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        Handler h;
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            h = handler;
        }
        h.post(block);
    }

    @Override
    public String toString() {
        return immediate ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}
