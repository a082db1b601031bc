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
    /** The storage. */
    public final ConfigStorageClient 囍;
    /** The cached container task (a Task of ConfigContainer). */
    public Task 鸂;

    public ConfigCacheClient(Executor executor, ConfigStorageClient storageClient) {
        this.executor = executor;
        this.囍 = storageClient;
    }

    /** get(): the container, read from the file on first use. */
    @SuppressWarnings("unchecked")
    public synchronized Task<ConfigContainer> get() {
        if (鸂 == null || (鸂.isComplete() && !鸂.isSuccessful())) {
            鸂 = Tasks.call(executor, new DispatchCallable(2, 囍));
        }
        return 鸂;
    }

    /** put(container): writes the file, then caches the container. */
    public Task<ConfigContainer> 曫(ConfigContainer container) {
        return Tasks.call(executor, () -> 囍.write(container)).onSuccessTask(executor, new CacheWriteContinuation(this, container));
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
