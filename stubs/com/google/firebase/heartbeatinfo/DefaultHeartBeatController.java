// Stand-in for Firebase's heartbeat controller (firebase-common): a heartbeat is recorded on the device as the
// last day it happened on, never sent.
package com.google.firebase.heartbeatinfo;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DefaultHeartBeatController {
    private final SharedPreferences prefs;

    private DefaultHeartBeatController(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Builds the controller of one app (persistence key). */
    public static DefaultHeartBeatController create(Context context, String persistenceKey) {
        return new DefaultHeartBeatController(context.getSharedPreferences("FirebaseHeartBeat" + persistenceKey, Context.MODE_PRIVATE));
    }

    /** Notes today. */
    public void registerHeartBeat() {
        final String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        prefs.edit().putString("last-heartbeat-day", day).apply();
    }
}
