package unnamed;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Holds all settings in one JSONObject that is loaded in the background. Every read and every
 * commit waits until json is set.
 */
public final class SettingsStore extends JsonStore {
    public JSONObject json;
    public final Object loadLock = new Object();
    public final Object writeLock = new Object();

    public SettingsStore(Context context, String storeName, String storeKey) {
        super(context, storeName, storeKey);
        // Loading is left to InitTask, so json stays null until that task runs.
        Dispatch.dispatchDelayed(new InitTask(this));
    }

    public final long getLong(long defaultValue, String key) {
        awaitLoaded();
        // Reads take writeLock, the same lock commit holds, so a read never sees a batch only
        // partly applied.
        synchronized (writeLock) {
            return json.optLong(key, defaultValue);
        }
    }

    public final String getString(String key) {
        awaitLoaded();
        synchronized (writeLock) {
            return json.optString(key, null);
        }
    }

    /**
     * Removes every entry, as a commit of an editor with clearRequested set.
     */
    public final void clear() {
        final Editor editor = new Editor();
        editor.clearRequested = true;
        editor.commit();
    }

    // Blocks until the JSON content has been loaded
    public final void awaitLoaded() {
        // Once json is set, this check skips the lock entirely.
        if (json == null) {
            synchronized (loadLock) {
                while (json == null) {
                    try {
                        // Waits in 100 ms slices and checks again, so it returns even if no notify
                        // ever comes. Interrupts are swallowed and the wait goes on.
                        loadLock.wait(100L);
                    } catch (InterruptedException e) {}
                }
            }
        }
    }

    /**
     * Queues changes in pending and applies them only on commit. A null value marks its key for
     * removal.
     */
    public final class Editor {
        public final Object lock = new Object();
        public final SimpleArrayMap<String, Object> pending = new SimpleArrayMap<>();
        public boolean clearRequested = false;

        public final void putLong(long value, String key) {
            synchronized (lock) {
                pending.put(key, value);
            }
        }

        // Applies the queued changes to the JSON object; null values remove their keys
        public final void applyPending() {
            boolean clear = clearRequested;
            int i = 0;
            SettingsStore store = SettingsStore.this;
            // The clear runs before the queued entries, so values put in the same batch survive
            // it.
            if (clear) {
                Iterator<String> iterator = store.json.keys();
                while (iterator.hasNext()) {
                    iterator.next();
                    iterator.remove();
                }
                clearRequested = false;
            }
            SimpleArrayMap map = pending;
            int count = map.size();
            if (count <= 0) {
                return;
            }
            // A remove or put that fails is reported and skipped, and the rest of the batch still
            // applies.
            for (int j = 0; j < count; j++) {
                String key = (String) map.keyAt(j);
                if (map.valueAt(j) == null) {
                    try {
                        store.json.remove(key);
                    } catch (Exception e) {
                        BaseApplication.reportError("remove(" + key + ")", e);
                    }
                }
            }
            for (; i < count; i++) {
                String key = (String) map.keyAt(i);
                Object value = map.valueAt(i);
                if (value != null) {
                    try {
                        store.json.put(key, value);
                    } catch (Exception e) {
                        BaseApplication.reportError("put(" + key + "), Object", e);
                    }
                }
            }
            // Emptied so that the next commit starts from nothing.
            map.clear();
        }

        public final void commit() {
            // Nothing queued and no clear requested means nothing is written.
            if (!clearRequested && pending.isEmpty()) {
                return;
            }
            // Waits for loading before taking any lock. The locks are always taken in this order:
            // the Editor lock, then writeLock.
            SettingsStore.this.awaitLoaded();
            synchronized (lock) {
                synchronized (SettingsStore.this.writeLock) {
                    applyPending();
                    SettingsStore store = SettingsStore.this;
                    JSONObject object = store.json;
                    if (store.storage != null && object != null) {
                        String content = object.toString();
                        if (content != null) {
                            AppScope scope = AppScope.INSTANCE;
                            // The serialized snapshot is handed to PrefsFlushAction through
                            // BaseSettings.launch.
                            BaseSettings.launch(scope, null, new PrefsFlushAction(0, content, store, null), 3);
                        }
                    }
                }
            }
        }

        public final void putString(String key, String value) {
            synchronized (lock) {
                pending.put(key, value);
            }
        }
    }
}
