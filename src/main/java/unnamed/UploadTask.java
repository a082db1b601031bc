/*
 * One class serving two library callbacks, whose fields mean different things depending on which
 * constructor built the object. The uploader constructor prepares execute, which runs as a
 * SynchronizationGuard critical section. The session constructor prepares handle, which forwards
 * session details to the Crashlytics native-session preparation once the deferred provider is
 * available. Calling the method that does not match the constructor fails with a
 * ClassCastException from its casts.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class UploadTask implements SynchronizationGuard.CriticalSection, Deferred.DeferredHandler {
    /**
     * Holds an Uploader in the upload form and a session id String in the session form.
     */
    public final Object uploaderOrSessionId;
    /**
     * Holds the Iterable of events in the upload form and the session name String in the session
     * form.
     */
    public final Object eventsOrSessionName;
    /**
     * Holds the delay in milliseconds in the upload form and the session timestamp in the session
     * form.
     */
    public final long timestamp;
    /**
     * Holds the TransportContext in the upload form and the StaticSessionData in the session form.
     */
    public final Object contextOrSessionData;

    public UploadTask(Uploader uploader, Iterable iterable, TransportContext transportContext, long delayMillis) {
        this.uploaderOrSessionId = uploader;
        this.eventsOrSessionName = iterable;
        this.contextOrSessionData = transportContext;
        this.timestamp = delayMillis;
    }

    public UploadTask(String sessionId, String sessionName, long timestamp, StaticSessionData sessionData) {
        this.uploaderOrSessionId = sessionId;
        this.eventsOrSessionName = sessionName;
        this.timestamp = timestamp;
        this.contextOrSessionData = sessionData;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        // These casts assume the session constructor was used.
        CrashlyticsNativeComponentDeferredProxy.handlePrepareNativeSession((String) this.uploaderOrSessionId, (String) this.eventsOrSessionName, this.timestamp, (StaticSessionData) this.contextOrSessionData, provider);
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // These casts assume the uploader constructor was used.
        Uploader uploader = (Uploader) this.uploaderOrSessionId;
        Iterable iterable = (Iterable) this.eventsOrSessionName;
        TransportContext transportContext = (TransportContext) this.contextOrSessionData;
        // Runs inside the synchronization guard. It passes the events to the uploader's event
        // store, then records the value of uploader.clock.getTime() plus the stored delay for this transport
        // context. For example, 1000 plus a delay of 500 gives 1500.
        EventStore eventStore = uploader.eventStore;
        eventStore.recordFailure(iterable);
        eventStore.recordNextCallTime(uploader.clock.getTime() + this.timestamp, transportContext);
        // The critical section returns null as its result.
        return null;
    }
}
