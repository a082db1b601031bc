// Stand-in for datatransport's clock (transport-runtime): wall time in milliseconds.
package com.google.android.datatransport.runtime.time;

public class Clock {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
