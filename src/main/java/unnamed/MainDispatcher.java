/*
 * Posts blocks and timed resumes to the main thread through a lazily made Handler on the main
 * looper. INSTANCE always dispatches, and its getImmediate twin runs a block in place when called
 * on the main thread. Both share no handler: each instance builds its own on first use.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs blocks on the main thread through its looper. The immediate variant runs a block at once
 * when already on the main thread.
 */
public final class MainDispatcher extends TaskExecutor implements Delay {
    public static final MainDispatcher INSTANCE = new MainDispatcher(false);

    private final boolean immediate;
    private MainDispatcher immediateDispatcher;
    private Handler handler;

    private MainDispatcher(boolean immediate) {
        this.immediate = immediate;
    }

    /**
     * Locked so that concurrent callers get one shared immediate twin; the twin returns itself.
     */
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
        // Example: INSTANCE returns true everywhere, while the immediate twin returns false only
        // on the main looper's thread.
        return !immediate || Looper.myLooper() != Looper.getMainLooper();
    }

    /**
     * Makes the handler of the main looper.
     */
    public synchronized Handler initialize() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @Override
    public void dispatch(ContextChain context, Runnable block) {
        initialize().post(block);
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, Continuation3 continuation) {
        // A negative delay is clamped to 0. Cancelling removes the posted runnable, so a cancelled
        // continuation is never resumed later.
        final Handler h = initialize();
        final Runnable resume = () -> continuation.attachHandle(this, UnitValue.INSTANCE);
        h.postDelayed(resume, Math.max(0, timeMillis));
        continuation.invokeOnCancellation(cause -> {
            h.removeCallbacks(resume);
            return UnitValue.INSTANCE;
        });
    }

    @Override
    public String toString() {
        return immediate ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}
