// Stand-in for Remote Config's fetch handler (firebase-config): there is no server, so a fetch brings no values.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class ConfigFetchHandler {
    /** Backoff durations in minutes. */
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    /** fetchIfCacheExpiredAndNotThrottled's continuation: answers that no values were fetched. */
    public Task<FetchResponse> continueFetch(long fetchTime, Task<?> cachedFetchConfigsTask, Map<String, String> customHeaders) {
        return Tasks.forResult(new FetchResponse(fetchTime, null));
    }

    public static class FetchResponse {
        public final long fetchTime;
        public final ConfigContainer fetchedConfigs;

        public FetchResponse(long fetchTime, ConfigContainer fetchedConfigs) {
            this.fetchTime = fetchTime;
            this.fetchedConfigs = fetchedConfigs;
        }
    }
}
