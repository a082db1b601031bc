/*
 * Task continuation that runs once a preceding Void task succeeds. It makes the given config
 * container the cache client's cached result and passes the same container on as its own result.
 * The constructor always sets shouldPersist to true, so the cached task is always replaced.
 */
package unnamed;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class CacheWriteContinuation implements SuccessContinuation<Void, ConfigContainer> {
    public final ConfigCacheClient cacheClient;
    public final boolean shouldPersist;
    public final ConfigContainer container;

    public CacheWriteContinuation(ConfigCacheClient configCacheClient, ConfigContainer unfetchedContainer) {
        cacheClient = configCacheClient;
        shouldPersist = true;
        container = unfetchedContainer;
    }

    @Override
    public final Task<ConfigContainer> then(Void unused) {
        ConfigCacheClient configCacheClient = cacheClient;
        boolean persist = shouldPersist;
        ConfigContainer targetContainer = container;

        if (persist) {
            synchronized (configCacheClient) {
                // Tasks.forResult wraps the container in an already-completed task, so later
                // readers of cachedContainerTask receive it without waiting.
                configCacheClient.cachedContainerTask = Tasks.forResult(targetContainer);
            }
        }
        return Tasks.forResult(targetContainer);
    }
}
