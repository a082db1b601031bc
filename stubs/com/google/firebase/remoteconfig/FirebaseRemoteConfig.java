// Stand-in for Firebase Remote Config (firebase-config): there is no server here. A fetch completes without new
// values, so activation finds nothing to activate, and the values read are the app's defaults (or the static
// defaults when the app set none). Activated, fetched and default values are kept in files on the device.
package com.google.firebase.remoteconfig;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.ActivateContinuation;
import unnamed.ConfigTaskCallback;

public class FirebaseRemoteConfig {
    /** The executor of config work. */
    public final Executor executor;
    public final FirebaseABTesting firebaseAbt;
    public final ConfigCacheClient fetchedConfigsCache;
    public final ConfigCacheClient activatedConfigsCache;
    public final ConfigCacheClient defaultConfigsCache;
    public final RolloutsStateSubscriptionsHandler rolloutsStateSubscriptionsHandler;
    public final ConfigGetParameterHandler getHandler;
    public volatile FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder());

    public FirebaseRemoteConfig(Context context, String namespace) {
        executor = Executors.newSingleThreadExecutor(r -> {
            final Thread t = new Thread(r, "remote-config");
            t.setDaemon(true);
            return t;
        });
        firebaseAbt = new FirebaseABTesting();
        fetchedConfigsCache = new ConfigCacheClient(executor, new ConfigStorageClient(context, namespace + "_fetch.json"));
        activatedConfigsCache = new ConfigCacheClient(executor, new ConfigStorageClient(context, namespace + "_activate.json"));
        defaultConfigsCache = new ConfigCacheClient(executor, new ConfigStorageClient(context, namespace + "_defaults.json"));
        rolloutsStateSubscriptionsHandler = new RolloutsStateSubscriptionsHandler(executor);
        getHandler = new ConfigGetParameterHandler(activatedConfigsCache, defaultConfigsCache);
    }

    /** The fetched values become the active ones, unless they already are or there are none. */
    public Task<Boolean> activate() {
        final Task<?> fetched = fetchedConfigsCache.get();
        final Task<?> activated = activatedConfigsCache.get();
        return Tasks.whenAllComplete(executor, fetched, activated).continueWithTask(executor, new ConfigTaskCallback(this, fetched, activated, 1));
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().onSuccessTask(executor, new ActivateContinuation(this));
    }

    /** Loads the activated and default values. */
    public Task<Void> ensureInitialized() {
        return Tasks.whenAll(activatedConfigsCache.get(), defaultConfigsCache.get());
    }

    /** There is no server: the fetch completes at once and brings no values. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** The ABT experiment list of a config, as maps of its fields. */
    public static List<Map<String, String>> toExperimentInfoMaps(JSONArray experiments) throws JSONException {
        final List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            final JSONObject experiment = experiments.getJSONObject(i);
            final Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = experiment.keys(); keys.hasNext(); ) {
                final String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
