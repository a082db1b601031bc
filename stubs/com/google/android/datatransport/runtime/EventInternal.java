// Stand-in for datatransport's event (transport-runtime): its name and payload bytes.
package com.google.android.datatransport.runtime;

public class EventInternal {
    public final String transportName;
    public final byte[] payload;

    public EventInternal(String transportName, byte[] payload) {
        this.transportName = transportName;
        this.payload = payload;
    }
}
