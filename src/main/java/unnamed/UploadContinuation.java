/*
 * One class serving two callbacks, chosen by constructor. Built with an Uploader and a
 * TransportContext, execute records the next call time in the uploader's event store. Built with a
 * ConfigFetchHandler and a fetch-time map, then hands the task to continueFetch. Each method casts
 * target and payload to its own constructor's types, so calling the other role's method throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

public final class UploadContinuation implements SynchronizationGuard.CriticalSection, Continuation {

    public final Object target;
    public final Object payload;
    public final long delay;

    public UploadContinuation(Uploader uploader, TransportContext transportContext, long attemptNumber) {
        target = uploader;
        payload = transportContext;
        // Here the value passed as attemptNumber becomes delay.
        this.delay = attemptNumber;
    }

    public UploadContinuation(ConfigFetchHandler con, long iat, HashMap earliestFetchTimes) {
        target = con;
        delay = iat;
        payload = earliestFetchTimes;
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler fetchHandler = (ConfigFetchHandler) target;
        Map hashMap = (Map) payload;
        int[] backoffDurations = ConfigFetchHandler.BACKOFF_TIME_DURATIONS_IN_MINUTES;
        return fetchHandler.continueFetch(delay, task, hashMap);
    }

    @Override
    public final Object execute() {
        Uploader object = (Uploader) target;
        TransportContext transportContext = (TransportContext) payload;
        // The next call time is the uploader clock's current time plus delay; execute returns
        // null.
        long l = object.clock.getTime() + delay;
        object.eventStore.recordNextCallTime(l, transportContext);
        return null;
    }
}
