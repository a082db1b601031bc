/*
 * Hands out one NamedResource per component id, each wrapping a store opened under "_comm", from a
 * map guarded by its own monitor inside a lazily built singleton. Building that singleton, in the
 * main process only, also keeps a timestamp under key "t" of component "1": the first run records
 * the current time, and a later run past the limit trims the shared store and records the time
 * again.
 */
package unnamed;

import androidx.collection.ArrayMap;

public final class CacheRegistry {

    public final ArrayMap stores = new ArrayMap<>();

    /**
     * The nested holder class is initialized on the first call here, which is when the constructor
     * and its trim check run.
     */
    public static NamedResource getStore(String component) {
        return SingletonHolder.instance.getOrCreateStore(component);
    }

    public final NamedResource getOrCreateStore(String componentId) {
        // Lookup and insertion share one lock, so two threads asking for the same new id get the
        // same instance.
        synchronized (stores) {
            NamedResource res = (NamedResource) stores.get(componentId);

            if (res == null) {
                MmkvWrapper store = MmkvStores.open("_comm", null);
                res = new NamedResource(store, componentId);
                stores.put(componentId, res);
            }

            return res;
        }
    }

    public CacheRegistry() {
        if (null == BaseApplication.getInstance()) {
            return;
        }
        if (false == BaseApplication.getInstance().mainProcess) {
            return;
        }

        final KeyValueStore expiredData = getOrCreateStore("1");
        final long nextTrimTime = expiredData.getLong("t");
        final long now = System.currentTimeMillis();

        // A stored 0 counts as no timestamp yet, so the first run only records the time and trims
        // nothing.
        if (0 == nextTrimTime) {
            final KeyValueStore.Editor editor = expiredData.new Editor();
            editor.putLong(now, "t");
            editor.commit(true);
        } else if (now >= nextTrimTime + 2592000000L) {
            // Trim the shared store once 30 days have passed
            if (expiredData.store != null) {
                synchronized (expiredData.lock) {
                    final MmkvWrapper store = expiredData.store;
                    try {
                        store.mmkv.trim();
                    } catch (Throwable e) {
                        store.logError("Trim()", e);
                    }
                }
            }
            final KeyValueStore.Editor editor = expiredData.new Editor();
            editor.putLong(now, "t");
            editor.commit(true);
        }
    }

    public static final class SingletonHolder {
        public static final CacheRegistry instance = new CacheRegistry();
    }
}
