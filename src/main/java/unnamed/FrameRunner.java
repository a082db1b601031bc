/*
 * Choreographer frame callback that runs the wrapped Runnable and ignores the frame timestamp.
 */
package unnamed;

import android.view.Choreographer;

public final class FrameRunner implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameRunner(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long j) {
        this.runnable.run();
    }
}
