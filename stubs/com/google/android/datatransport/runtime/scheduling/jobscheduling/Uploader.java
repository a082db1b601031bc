// Stand-in for datatransport's uploader (transport-runtime): there is no backend to send to, so an upload attempt
// leaves the events stored and puts the next attempt a day later.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.Context;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.Clock;

public class Uploader {
    private static final long RETRY_DELAY_MS = 24L * 60 * 60 * 1000;
    public final Context context;
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;
    public final SynchronizationGuard guard;
    public final Clock clock;

    public Uploader(Context context, EventStore eventStore, WorkScheduler workScheduler, SynchronizationGuard guard, Clock clock) {
        this.context = context;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.guard = guard;
        this.clock = clock;
    }

    public void logAndUpdateState(TransportContext transportContext, int attemptNumber) {
        guard.runCriticalSection(() -> {
            eventStore.recordNextCallTime(clock.getTime() + RETRY_DELAY_MS, transportContext);
            return null;
        });
    }
}
