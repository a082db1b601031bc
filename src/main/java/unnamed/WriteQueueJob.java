package unnamed;

/**
 * Runs the write worker of a log store: it drains the store's queue for as long as it exists.
 */
public final class WriteQueueJob extends Dispatch.Task2 {
    public final CachedStorageBase storage;

    public WriteQueueJob(CachedStorageBase storage) {
        this.storage = storage;
    }

    @Override
    public void onRun() {
        storage.new WriteWorker().run();
    }
}
