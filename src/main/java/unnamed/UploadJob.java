/*
 * Runs one upload attempt for a transport context under the uploader's synchronization guard. It
 * first runs a guarded step on the event store, then checks the active network: without a
 * connected network it runs an UploadCriticalSection under the guard, and with one it calls
 * logAndUpdateState directly. Guard failures reschedule the job, and the completion runnable runs
 * however the attempt ends.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.Objects;

public final class UploadJob implements Runnable {
    public final int attempt;
    public final Runnable onComplete;
    public final TransportContext transportContext;
    public final Uploader uploader;

    public UploadJob(Uploader uploader, TransportContext transportContext, int i, Runnable runnable) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = i;
        this.onComplete = runnable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final TransportContext transportContext = this.transportContext;
        final int i = this.attempt;
        final Runnable runnable = this.onComplete;
        final Uploader uploader = this.uploader;
        SynchronizationGuard synchronizationGuard = uploader.guard;
        try {
            try {
                EventStore eventStore = uploader.eventStore;
                // A null event store fails here with NullPointerException, before any guarded
                // work; that is not caught below, so it propagates after the completion runs.
                Objects.requireNonNull(eventStore);
                synchronizationGuard.runCriticalSection(new androidx.core.view.inputmethod.cn(5, eventStore));
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
                // A null NetworkInfo counts as not connected.
                if (!(activeNetworkInfo != null && activeNetworkInfo.isConnected())) {
                    synchronizationGuard.runCriticalSection(new UploadCriticalSection(uploader, transportContext, i));
                } else {
                    uploader.logAndUpdateState(transportContext, i);
                }
            } catch (SynchronizationException unused) {
                // A SynchronizationException from this block schedules a retry with the attempt
                // raised by one, such as attempt 2 becoming 3.
                uploader.workScheduler.schedule(transportContext, i + 1);
            }
        } finally {
            // In finally, so the completion signal fires after success, reschedule or any other
            // exception.
            runnable.run();
        }
    }
}
