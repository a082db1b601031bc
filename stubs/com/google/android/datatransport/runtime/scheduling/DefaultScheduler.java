// Stand-in for datatransport's scheduler (transport-runtime): the event store and the upload scheduler it uses.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

public class DefaultScheduler {
    /** The upload scheduler. */
    public final WorkScheduler 粧;
    /** The event store. */
    public final EventStore 曫;

    public DefaultScheduler(WorkScheduler workScheduler, EventStore eventStore) {
        this.粧 = workScheduler;
        this.曫 = eventStore;
    }
}
