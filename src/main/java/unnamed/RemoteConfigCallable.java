/*
 * A Callable whose call puts the argument, cast to FirebaseRemoteConfigSettings, into the remote
 * config's configSettings and returns null.
 */
package unnamed;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

/**
 * Work run on the remote config's executor. Kind 1 applies the settings passed in.
 */
public final class RemoteConfigCallable implements Callable<Void> {
    public final FirebaseRemoteConfig remoteConfig;
    public final int kind;
    public final Object argument;

    public RemoteConfigCallable(FirebaseRemoteConfig remoteConfig, int kind, Object argument) {
        this.remoteConfig = remoteConfig;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public Void call() {
        // A ClassCastException is thrown here when argument has another type; a null argument
        // passes the cast.
        remoteConfig.configSettings = (FirebaseRemoteConfigSettings) argument;
        return null;
    }
}
