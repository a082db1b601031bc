// Stand-in for Remote Config's cached values (firebase-config): the container of one storage file, read once.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import unnamed.CacheWriteContinuation;
import unnamed.DispatchCallable;

public class ConfigCacheClient {
    public final Executor executor;
    public final ConfigStorageClient storageClient;
    /** The cached container task (a Task of ConfigContainer). */
    public Task cachedContainerTask;

    public ConfigCacheClient(Executor executor, ConfigStorageClient storageClient) {
        this.executor = executor;
        this.storageClient = storageClient;
    }

    /** get(): the container, read from the file on first use. */
    @SuppressWarnings("unchecked")
    public synchronized Task<ConfigContainer> get() {
        if (cachedContainerTask == null || (cachedContainerTask.isComplete() && !cachedContainerTask.isSuccessful())) {
            cachedContainerTask = Tasks.call(executor, new DispatchCallable(2, storageClient));
        }
        return cachedContainerTask;
    }

    /** Writes the file, then caches the container. */
    public Task<ConfigContainer> put(ConfigContainer container) {
        return Tasks.call(executor, () -> storageClient.write(container)).onSuccessTask(executor, new CacheWriteContinuation(this, container));
    }

    /** The container, waiting up to 5 seconds for the file to be read; null when there is none. */
    public ConfigContainer getBlocking() {
        final Task<ConfigContainer> task = get();
        final CountDownLatch done = new CountDownLatch(1);
        task.addOnCompleteListener(Runnable::run, t -> done.countDown());
        try {
            if (!done.await(5, TimeUnit.SECONDS)) {
                return null;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return task.isSuccessful() ? task.getResult() : null;
    }
}
