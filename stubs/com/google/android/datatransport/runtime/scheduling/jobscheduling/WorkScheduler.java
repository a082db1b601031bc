// Stand-in for datatransport's upload scheduler (transport-runtime): remembers the attempt asked for; no upload
// is ever started.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

import java.util.HashMap;
import java.util.Map;

public class WorkScheduler {
    private final Map<TransportContext, Integer> attempts = new HashMap<>();

    public synchronized void schedule(TransportContext context, int attemptNumber) {
        attempts.put(context, attemptNumber);
    }
}
