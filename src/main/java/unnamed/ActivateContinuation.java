/*
 * Serves as two task continuations over one FirebaseRemoteConfig. The Void-input form chains a
 * call to activate(). The Task-input form handles a fetched ConfigContainer once its task
 * succeeds. In that case it empties the fetched-configs cache in memory and in storage, hands the
 * container's ABT experiments to FirebaseABTesting, and queues one RolloutsNotifier per rollouts
 * subscriber on the handler's executor.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.abt.AbtException;
import com.google.firebase.abt.FirebaseABTesting;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Activates the most recently fetched configs.
 */
public final class ActivateContinuation implements SuccessContinuation<Void, Boolean>, Continuation<ConfigContainer, Boolean> {
    public final FirebaseRemoteConfig config;

    public ActivateContinuation(FirebaseRemoteConfig remoteConfig) {
        this.config = remoteConfig;
    }

    /**
     * Ignores the Void input and returns the task from activate() on the shared config.
     */
    @Override
    public Task<Boolean> then(Void unused) {
        final FirebaseRemoteConfig remoteConfig = config;
        return remoteConfig.activate();
    }

    /**
     * When isSuccessful() is false on the task, nothing is touched and false is returned. Otherwise the result
     * is true even if the ABT or rollouts steps below throw.
     */
    @Override
    public Boolean then(Task<ConfigContainer> fetchTask){
        FirebaseRemoteConfig remoteConfig = config;
        boolean success = false;
        if (fetchTask.isSuccessful()) {
            ConfigCacheClient fetchedContainersCache = remoteConfig.fetchedConfigsCache;
            // The cached task is replaced under the cache's own lock by an already-completed task
            // with a null result, so code that synchronizes on the cache never sees a half-done
            // swap.
            synchronized (fetchedContainersCache) {
                fetchedContainersCache.cachedContainerTask = Tasks.forResult((Object) null);
            }
            // The stored copy is cleared after the in-memory one, so neither layer keeps the
            // fetched container once this method has run.
            fetchedContainersCache.storageClient.clear();
            ConfigContainer fetchedContainer = fetchTask.getResult();

            // A successful task whose result is null skips the experiment and rollouts steps but
            // still yields true.
            if (fetchedContainer != null) {
                JSONArray abtExperiments = fetchedContainer.abtExperiments;
                FirebaseABTesting abTesting = remoteConfig.firebaseAbt;
                // With no ABT component, experiments are left untouched; JSON or ABT failures
                // while replacing them are dropped without any report.
                if (abTesting != null) {
                    try{
                        abTesting.replaceAllExperiments(FirebaseRemoteConfig.toExperimentInfoMaps(abtExperiments));
                    } catch (JSONException e) {
                    } catch (AbtException e) {}
                }
                RolloutsStateSubscriptionsHandler handler = remoteConfig.rolloutsStateSubscriptionsHandler;
                try {
                    // The rollouts state is computed once and shared by every subscriber, and each
                    // one gets its own RolloutsNotifier of kind 1 on the handler's executor. If
                    // computing the state throws, no subscriber is notified.
                    RolloutsState state = handler.rolloutsStateFactory.getActiveRolloutsState(fetchedContainer);
                    for (RolloutsStateSubscriber subscriber : handler.subscribers) {
                        handler.executor.execute(new RolloutsNotifier(subscriber, state, 1));
                    }
                } catch (FirebaseRemoteConfigException ignored) {
                }
            }
            
            success = true;
        }
        return success;
    }
}
