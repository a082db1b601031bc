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
    public final Executor 鸂;
    /** A/B Testing. */
    public final FirebaseABTesting 囍;
    /** Fetched configs. */
    public final ConfigCacheClient 曫;
    /** Activated configs. */
    public final ConfigCacheClient 躞;
    public final ConfigCacheClient defaultConfigsCache;
    /** Rollouts subscriptions. */
    public final RolloutsStateSubscriptionsHandler 鷙;
    public final ConfigGetParameterHandler getHandler;
    public volatile FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings(new FirebaseRemoteConfigSettings.Builder());

    public FirebaseRemoteConfig(Context context, String namespace) {
        鸂 = Executors.newSingleThreadExecutor(r -> {
            final Thread t = new Thread(r, "remote-config");
            t.setDaemon(true);
            return t;
        });
        囍 = new FirebaseABTesting();
        曫 = new ConfigCacheClient(鸂, new ConfigStorageClient(context, namespace + "_fetch.json"));
        躞 = new ConfigCacheClient(鸂, new ConfigStorageClient(context, namespace + "_activate.json"));
        defaultConfigsCache = new ConfigCacheClient(鸂, new ConfigStorageClient(context, namespace + "_defaults.json"));
        鷙 = new RolloutsStateSubscriptionsHandler(鸂);
        getHandler = new ConfigGetParameterHandler(躞, defaultConfigsCache);
    }

    /** activate(): the fetched values become the active ones, unless they already are or there are none. */
    public Task<Boolean> 粧() {
        final Task<?> fetched = 曫.get();
        final Task<?> activated = 躞.get();
        return Tasks.whenAllComplete(鸂, fetched, activated).continueWithTask(鸂, new ConfigTaskCallback(this, fetched, activated, 1));
    }

    /** fetchAndActivate(). */
    public Task<Boolean> 曫() {
        return fetch().onSuccessTask(鸂, new ActivateContinuation(this));
    }

    /** ensureInitialized(): loads the activated and default values. */
    public Task<Void> 囍() {
        return Tasks.whenAll(躞.get(), defaultConfigsCache.get());
    }

    /** There is no server: the fetch completes at once and brings no values. */
    public Task<Void> fetch() {
        return Tasks.forResult(null);
    }

    /** The ABT experiment list of a config, as maps of its fields. */
    public static List<Map<String, String>> 躞(JSONArray experiments) throws JSONException {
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
