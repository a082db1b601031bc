/*
 * ThreadFactory giving every thread the same name, the prefix with no counter, and
 * Thread.MAX_PRIORITY.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final String namePrefix;

    public PriorityThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        final Thread trd = new Thread(runnable, namePrefix);
        trd.setPriority(Thread.MAX_PRIORITY);
        return trd;
    }
}
