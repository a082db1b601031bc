// Stand-in for datatransport's transport context (transport-runtime): the backend name and priority of events.
package com.google.android.datatransport.runtime;

public class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }
}
