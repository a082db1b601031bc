/*
 * Critical section that, when run under a SynchronizationGuard, asks the uploader's work scheduler
 * to schedule another upload for one transport context with the attempt number raised by one, then
 * returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;

    public final TransportContext transportContext;

    public final int attemptNumber;

    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, int i) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = i;
    }

    @Override
    public final Object execute() {
        // For example, an attemptNumber of 2 schedules attempt 3.
        int nextAttempt = this.attemptNumber + 1;
        this.uploader.workScheduler.schedule(this.transportContext, nextAttempt);
        return null;
    }
}
