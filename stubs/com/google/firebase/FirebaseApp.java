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
    public static final Object 驄 = new Object();
    private static FirebaseApp defaultApp;

    public final Context context;
    public final String name;
    /** The options. */
    public final FirebaseOptions 鸂;
    /** The component runtime. */
    public final ComponentRuntime 曫;
    /** The heartbeat controller. */
    public final Provider<DefaultHeartBeatController> 魖;
    private boolean deleted;

    public interface BackgroundStateChangeListener {
        void onBackgroundStateChanged(boolean background);
    }

    protected FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.鸂 = options;
        final Executor direct = Runnable::run;
        this.曫 = new ComponentRuntime(direct, Collections.emptyList(),
                Component.of(context, Context.class),
                Component.of(this, FirebaseApp.class),
                Component.of(options, FirebaseOptions.class),
                Component.builder(RemoteConfigComponent.class).factory(c -> new RemoteConfigComponent(context)).build());
        this.曫.initializeEagerComponents(true);
        this.魖 = new Lazy<>(() -> DefaultHeartBeatController.囍(context, getPersistenceKey()));
    }

    /** initializeApp(Context): makes the default app once; later calls return it. */
    public static FirebaseApp 鑱(Context context) {
        synchronized (驄) {
            if (defaultApp == null) {
                final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                defaultApp = new FirebaseApp(app, DEFAULT_APP_NAME, FirebaseOptions.fromResource(app));
            }
            return defaultApp;
        }
    }

    /** getInstance(): the default app. */
    public static FirebaseApp 鸂() {
        synchronized (驄) {
            final android.app.Application running = android.app.ActivityThread.currentApplication();
            if (defaultApp == null && running != null) {
                return 鑱(running);
            }
            if (defaultApp == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return defaultApp;
        }
    }

    /** get(Class): a component of this app. */
    public <T> T 囍(Class<T> type) {
        粧();
        return 曫.get(type);
    }

    /** checkNotDeleted(). */
    public void 粧() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }

    /** getPersistenceKey(). */
    public String 曫() {
        return getPersistenceKey();
    }

    private String getPersistenceKey() {
        return name + "+" + 鸂.applicationId;
    }
}
