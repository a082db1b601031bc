// Stand-in for Remote Config's rollouts subscriber (firebase-config-interop).
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
    void onRolloutsStateChanged(RolloutsState state);
}
