// Stand-in for the Firebase app (com.google.firebase:firebase-common): one default app per process, made by
// FirebaseInitProvider, whose components (the real firebase-components runtime) are the other stand-ins here.
// Nothing is sent anywhere. Where the host creates no content providers (Robolectric), the default app is made
// on first use from the running application, as the provider would have done before it started.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.inject.Provider;
import com.google.firebase.components.Lazy;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

import java.util.Collections;
import java.util.concurrent.Executor;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    /** Lock guarding the default app. */
    public static final Object LOCK = new Object();
    private static FirebaseApp defaultApp;

    public final Context context;
    public final String name;
    public final FirebaseOptions options;
    public final ComponentRuntime componentRuntime;
    public final Provider<DefaultHeartBeatController> defaultHeartBeatController;
    private boolean deleted;

    public interface BackgroundStateChangeListener {
        void onBackgroundStateChanged(boolean background);
    }

    protected FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
        final Executor direct = Runnable::run;
        this.componentRuntime = new ComponentRuntime(direct, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.of(this, FirebaseApp.class),
                Component.of(options, FirebaseOptions.class),
                Component.builder(RemoteConfigComponent.class).factory(c -> new RemoteConfigComponent(context)).build());
        this.componentRuntime.initializeEagerComponents(true);
        this.defaultHeartBeatController = new Lazy<>(() -> DefaultHeartBeatController.create(context, getPersistenceKey()));
    }

    /** Makes the default app once; later calls return it. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (defaultApp == null) {
                final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                defaultApp = new FirebaseApp(app, DEFAULT_APP_NAME, FirebaseOptions.fromResource(app));
            }
            return defaultApp;
        }
    }

    /** The default app. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            final android.app.Application running = android.app.ActivityThread.currentApplication();
            if (defaultApp == null && running != null) {
                return initializeApp(running);
            }
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** A component of this app. */
    public <T> T get(Class<T> type) {
        checkNotDeleted();
        return componentRuntime.get(type);
    }

    public void checkNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    public String getPersistenceKey() {
        return name + "+" + options.applicationId;
    }
}
