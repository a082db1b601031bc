package unnamed;

import org.json.JSONObject;

/**
 * Loads a settings store's file in the background; a missing or unreadable file gives an empty
 * store. Readers waiting in awaitLoaded are woken.
 */
public final class InitTask extends Dispatch.Task2 {
    public final SettingsStore store;

    public InitTask(SettingsStore store) {
        this.store = store;
    }

    @Override
    public void onRun() {
        JSONObject loaded = null;
        try {
            loaded = store.loadJsonWhenReady();
        } catch (Throwable e) {
            BaseApplication.reportError("SettingsStore load", e);
        }
        synchronized (store.loadLock) {
            store.json = loaded != null ? loaded : new JSONObject();
            store.loadLock.notifyAll();
        }
    }
}
