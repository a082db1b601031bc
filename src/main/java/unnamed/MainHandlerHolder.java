/*
 * Holds one AsyncHandler bound to the main looper, built with the given async flag, and lets
 * callers remove a posted Task3 from it.
 */
package unnamed;

import android.os.Looper;

public class MainHandlerHolder {
    public final AsyncHandler handler;

    public MainHandlerHolder(boolean async) {
        this.handler = new AsyncHandler(Looper.getMainLooper(), async);
    }

    public final AsyncHandler getHandler() {
        return this.handler;
    }

    public final void removeCallback(Task3 task3) {
        this.handler.removeCallbacks(task3);
    }
}
