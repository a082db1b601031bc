/*
 * Adapts a fixed Thread to TaskLoop, so getThread returns that same thread.
 */
package unnamed;

public final class ThreadWrapper extends TaskLoop {
    public final Thread thread;

    public ThreadWrapper(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return thread;
    }
}
