// Stand-in for Remote Config's rollouts subscriptions (firebase-config): the subscribers told of active rollouts.
package com.google.firebase.remoteconfig.internal.rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class RolloutsStateSubscriptionsHandler {
    public final Set<RolloutsStateSubscriber> subscribers = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final RolloutsStateFactory rolloutsStateFactory = new RolloutsStateFactory();
    /** The executor subscribers are called on. */
    public final Executor executor;

    public RolloutsStateSubscriptionsHandler(Executor executor) {
        this.executor = executor;
    }
}
