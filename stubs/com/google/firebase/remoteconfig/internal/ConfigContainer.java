// Stand-in for Remote Config's value set (firebase-config): values, fetch time, ABT experiments and rollouts.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class ConfigContainer {
    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray abtExperiments;
    public final JSONArray rollouts;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONArray rollouts) {
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
        this.rollouts = rollouts;
    }

    /** Reads a container back from its JSON. */
    public static ConfigContainer copyOf(JSONObject json) throws JSONException {
        // Unlike Firebase, this stub reads and writes no personalization metadata or template
        // version, so those are lost on a round trip.
        return new ConfigContainer(json.getJSONObject("configs_key"), new Date(json.getLong("fetch_time_key")),
                json.getJSONArray("abt_experiments_key"), json.optJSONArray("rollout_metadata_key") != null
                        ? json.getJSONArray("rollout_metadata_key") : new JSONArray());
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("configs_key", configs).put("fetch_time_key", fetchTime.getTime())
                .put("abt_experiments_key", abtExperiments).put("rollout_metadata_key", rollouts);
    }
}
