/*
 * Firebase Provider with two modes chosen by constructor: the (FirebaseApp, Context) form builds a
 * DataCollectionConfigStorage from the app's persistence key and its Publisher component, and the
 * (Context, String) form builds a DefaultHeartBeatController for that string. Each get builds a
 * new object.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class ConfigProvider implements Provider {
    public final int kind;
    public final Context context;
    public final Object argument;

    public ConfigProvider(FirebaseApp firebaseApp, Context context) {
        kind = 0;
        argument = firebaseApp;
        this.context = context;
    }

    public ConfigProvider(Context context, String str) {
        kind = 1;
        this.context = context;
        argument = str;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                // argument holds a FirebaseApp only when the first constructor set kind 0, so this
                // cast holds on this branch.
                FirebaseApp firebaseApp = (FirebaseApp) argument;
                Object lock = FirebaseApp.LOCK;
                return new DataCollectionConfigStorage(context, firebaseApp.getPersistenceKey(), (Publisher) firebaseApp.componentRuntime.get(Publisher.class));
            }
            // Any kind other than 0 takes this branch; only the (Context, String) constructor sets
            // it, to 1.
            default:
                return DefaultHeartBeatController.create(context, (String) argument);
        }
    }
}
