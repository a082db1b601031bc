// Stand-in for Firebase's data collection setting (firebase-common): kept in the app's preferences, default on.
package com.google.firebase.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.events.Publisher;

public class DataCollectionConfigStorage {
    private final SharedPreferences prefs;
    private final Publisher publisher;

    public DataCollectionConfigStorage(Context context, String persistenceKey, Publisher publisher) {
        this.prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
        this.publisher = publisher;
    }

    /**
     * Unlike Firebase, this stub never falls back to the manifest meta-data flag when the
     * preference is unset.
     */
    public boolean isEnabled() {
        return prefs.getBoolean("firebase_data_collection_default_enabled", true);
    }
}
