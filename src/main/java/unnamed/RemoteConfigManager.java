/*
 * Obtains the default FirebaseRemoteConfig and submits default settings to it on its own executor;
 * Holder keeps one shared instance. When Firebase is not available the config stays null, and
 * failures are reported through BaseApplication.reportError rather than thrown. Nothing in this
 * class sets ready.
 */
package unnamed;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class RemoteConfigManager {

    public boolean ready;
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfigManager() {
        FirebaseRemoteConfig config = null;
        try {
            config = FirebaseApp.getInstance().get(RemoteConfigComponent.class).getDefault();
        } catch (IllegalStateException e) {
            // Reported only when the message names the uninitialized default app and initializeApp on the
            // application also returns null. Other IllegalStateExceptions are dropped.
            try {
                final String msg = e.getMessage();
                if (msg != null && msg.contains("Default FirebaseApp is not initialized")
                        && FirebaseApp.initializeApp(BaseApplication.getInstance()) == null) {
                    BaseApplication.reportError("blRemoteCfgManager()",
                            new IllegalStateException("manually call FirebaseApp.initializeApp(Context) returns null", e));
                }
            } catch (Throwable t) {
                BaseApplication.reportError("blRemoteCfgManager()", t);
            }
        } catch (Exception e) {
            BaseApplication.reportError("blRemoteCfgManager()", e);
        }
        // remoteConfig may be null after construction, in which case the settings step below is
        // skipped.
        remoteConfig = config;
        // Settings from a default builder are submitted through Tasks.call. Any throwable here is
        // swallowed, and ready is not changed.
        try {
            if (remoteConfig != null) {
                FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
                FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings(builder);
                RemoteConfigCallable applySettings = new RemoteConfigCallable(remoteConfig, 1, settings);
                Tasks.call(remoteConfig.executor, applySettings);
            }
        } catch (Throwable t) {

        }
    }

    public static final class Holder {

        /**
         * Created on first access to Holder through class initialization, which the JVM runs only
         * once.
         */
        public static final RemoteConfigManager instance = new RemoteConfigManager();
    }
}
