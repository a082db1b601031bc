// Stand-in for Remote Config's rollouts state (firebase-config-interop): the ids of the active rollouts.
package com.google.firebase.remoteconfig.interop.rollouts;

import java.util.Set;

public class RolloutsState {
    public final Set<String> rolloutIds;

    public RolloutsState(Set<String> rolloutIds) {
        this.rolloutIds = rolloutIds;
    }
}
