// Stand-in for Remote Config's rollouts state factory (firebase-config): the rollout ids of a value set.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

public class RolloutsStateFactory {
    public RolloutsState getActiveRolloutsState(ConfigContainer container) throws FirebaseRemoteConfigException {
        final Set<String> ids = new HashSet<>();
        try {
            for (int i = 0; i < container.rollouts.length(); i++) {
                // firebase-config builds one assignment per affected parameter, with its variant
                // id, value and template version; this stub keeps only each rolloutId.
                ids.add(container.rollouts.getJSONObject(i).getString("rolloutId"));
            }
        } catch (JSONException e) {
            throw new FirebaseRemoteConfigClientException("Exception parsing rollouts metadata to create RolloutsState.", e);
        }
        return new RolloutsState(ids);
    }
}
