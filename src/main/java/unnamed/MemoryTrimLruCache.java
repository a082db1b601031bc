/*
 * LruCache that, when constructed, registers a listener with BaseApplication. On trim levels 10
 * and 15 the listener empties the cache and requests garbage collection. The listener holds the
 * cache only through a WeakReference, so it does not keep the cache alive. Once the cache is
 * collected, the listener removes itself from the app's listeners on its next trim or background
 * callback.
 */
package unnamed;

import androidx.collection.LruCache;

import java.lang.ref.WeakReference;

public class MemoryTrimLruCache<K, V> extends LruCache<K, V> {

    public static final class WeakTrimListener extends BaseApplication.AppListener {
        public final WeakReference<MemoryTrimLruCache> cacheRef;

        public WeakTrimListener(final MemoryTrimLruCache cache) {
            cacheRef = new WeakReference<>(cache);
        }

        @Override
        public final void onTrim(final int level) {
            // The cache is read once here, so it cannot be cleared partway through the trim.
            final LruCache cache = cacheRef.get();
            if (null != cache) {
                // only on running-low (10) and running-critical (15) trim levels
                if (10 != level
                        && 15 != level) {
                    return;
                }
                try {
                    // trimToSize(-1) evicts every entry, since the size cannot drop below the
                    // target; any exception from eviction is ignored.
                    cache.trimToSize(-1);
                } catch (final Throwable ignored) {
                }

                System.gc();
            }

            // Self-removal happens only after the cache has been collected; while the cache is
            // alive the listener stays registered.
            if (null == cacheRef.get()) {
                final BaseApplication app = BaseApplication.getInstance();
                if (null != app) {
                    // Removal holds the lock on app.listeners so that it does not overlap other
                    // code that locks the same list.
                    synchronized (app.listeners) {
                        app.listeners.remove(this);
                    }
                }
            }
        }

        @Override
        public final void onBackground() {
            if (null == cacheRef.get()) {
                final BaseApplication app = BaseApplication.getInstance();
                if (null != app) {
                    synchronized (app.listeners) {
                        app.listeners.remove(this);
                    }
                }
            }
        }
    }

    public MemoryTrimLruCache(final int size) {
        super(size);

        // Without an application instance no listener is added, and memory trims never shrink this
        // cache.
        if (null != BaseApplication.getInstance()) {
            final BaseApplication app = BaseApplication.getInstance();
            if (null != app) {
                app.addListener(new WeakTrimListener(this));
            }
        }
    }
}
