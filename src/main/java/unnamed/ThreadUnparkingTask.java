package unnamed;

import java.util.concurrent.locks.LockSupport;

/**
 * Unparks the specified thread when it is complete, unless it completes on that thread.
 */
public final class ThreadUnparkingTask<T> extends AbstractCoroutine<T> {
    public final Thread thread;
    public final RefCountedTaskQueue owner;

    public ThreadUnparkingTask(ContextChain context, Thread thread, RefCountedTaskQueue owner) {
        super(context, true);
        this.thread = thread;
        this.owner = owner;
    }

    @Override
    public final void onComplete(Object value) {
        final Thread current = Thread.currentThread();
        final Thread target = thread;
        // Skips unparking the current thread: it is running, and a stored permit would make its
        // next park return at once.
        if (!PackageUtils.areEqual(current, target)) {
            LockSupport.unpark(target);
        }
    }
}
