// Stand-in for Remote Config's real-time updates client (firebase-config): the fields and request setup that the
// code reaches. No stream is opened by the stand-in.
package com.google.firebase.remoteconfig.internal;

import com.google.firebase.FirebaseApp;

import java.net.HttpURLConnection;
import java.util.regex.Pattern;

public class ConfigRealtimeHttpClient {
    /** Retry backoff durations in minutes. */
    public static final int[] BACKOFF_TIME_DURATIONS_IN_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};
    /** The project number within a Firebase app id. */
    public static final Pattern GMP_APP_ID_PATTERN = Pattern.compile("^[^:]+:([0-9]+):(android|ios|web):([0-9a-f]+)");
    public final FirebaseApp firebaseApp;
    public final String namespace;

    public ConfigRealtimeHttpClient(FirebaseApp app, String namespace) {
        this.firebaseApp = app;
        this.namespace = namespace;
    }

    public void setRequestParams(HttpURLConnection connection, String installationId, String authToken) {
        connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", authToken);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept", "application/json");
        connection.setDoOutput(true);
        connection.setRequestProperty("installationId", installationId);
    }
}
