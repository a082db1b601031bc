// Stand-in for Remote Config's rollouts subscriptions (firebase-config): the subscribers told of active rollouts.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class RolloutsStateSubscriptionsHandler {
    /** The subscribers. */
    public final Set<RolloutsStateSubscriber> 曫 = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** The state factory. */
    public final RolloutsStateFactory 囍 = new RolloutsStateFactory();
    /** The executor subscribers are called on. */
    public final Executor 鸂;

    public RolloutsStateSubscriptionsHandler(Executor executor) {
        this.鸂 = executor;
    }
}
