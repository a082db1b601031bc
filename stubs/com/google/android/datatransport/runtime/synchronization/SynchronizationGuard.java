// Stand-in for datatransport's guard (transport-runtime): runs a critical section while holding one lock.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationGuard {
    public interface CriticalSection<T> {
        T execute();
    }

    public synchronized <T> T runCriticalSection(CriticalSection<T> section) {
        return section.execute();
    }
}
