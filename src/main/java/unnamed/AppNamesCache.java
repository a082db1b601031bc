/*
 * Stores app display names by package name in a SettingsStore and batches the writes onto a
 * background thread. putName stages a value in the editor and calls scheduleSave, which sets dirty
 * and reposts message 100 one second out, so a burst of puts ends in one commit. The handler
 * commits under the cache's monitor and stamps the time under "t". On construction the store is
 * marked for clearing when the stored locale tag "l" differs from the current one or "t" is more
 * than 30 days old.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class AppNamesCache {
    public final SettingsStore cache;
    public final SettingsStore.Editor editor;
    /**
     * Set by scheduleSave and cleared by the handler right after a commit, so a message that
     * arrives with nothing new staged writes nothing.
     */
    public boolean dirty;
    public static volatile AppNamesCache instance;
    /**
     * Thirty days in milliseconds: 30*24*60*60*1000 = 2,592,000,000, beyond int range, so the 30L
     * literal keeps the product in long arithmetic.
     */
    private static final long maxPeriodMs = 30L * 24 * 60 * 60 * 1000;
    public CacheHandler handler;

    public static final class CacheHandler extends Handler {
        /**
         * Weak link, so once the cache is collected a pending message finds null and does nothing.
         */
        public final WeakReference<AppNamesCache> owner;

        public CacheHandler(AppNamesCache cache, Looper looper) {
            super(looper);
            owner = new WeakReference<>(cache);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    AppNamesCache mgr = owner.get();
                    if (mgr != null) {
                        // Locks the same monitor as the synchronized putName and getName, so a
                        // commit never interleaves with them; the "t" written here is what the
                        // constructor's age check reads.
                        synchronized (mgr) {
                            if (mgr.dirty) {
                                mgr.editor.putLong(System.currentTimeMillis(), "t");
                                mgr.editor.commit();
                                mgr.dirty = false;
                            }
                        }
                    }
                    break;
            }
        }
    }

    public AppNamesCache(final Context context) {
        cache = new SettingsStore(context, "misc", "app_names_cache");
        editor = cache.new Editor();
        dirty = false;
        boolean prune;
        long lastUpdated = cache.getLong(0L, "t");
        String storedLocale = cache.getString("l");
        String currentLocale = AppLocale.toLocaleTag(AppLocale.getLocaleOf(context));
        // A missing tag, as on first use, counts as a change.
        boolean localeChanged = storedLocale == null || !storedLocale.equals(currentLocale);
        storedLocale = currentLocale;
        prune = localeChanged;
        if (!prune) {
            long now = System.currentTimeMillis();
            // The age check runs only when the locale matches. Example: with no "t" saved,
            // lastUpdated is 0, so now minus 30 days exceeds it and the store is pruned.
            prune = now - maxPeriodMs > lastUpdated;
        }
        if (prune) {
            synchronized (editor.lock) {
                // clearRequested is written only under the editor lock.
                editor.clearRequested = true;
            }

            // The current tag is staged here and saved by scheduleSave, so the next construction
            // compares against it.
            editor.putString("l", storedLocale);
            scheduleSave();
        }
    }

    public synchronized void putName(final String packageName, final String appName) {
        // A null app name stores the package name itself as the value.
        editor.putString(packageName, (appName != null) ? appName : packageName);
        scheduleSave();
    }

    public synchronized String getName(final String packageName) {
        return cache.getString(packageName);
    }

    public void scheduleSave() {
        if (!dirty) {
            dirty = true;
        }

        // The saving thread and its handler are made on the first save and kept for all later
        // ones.
        if (handler == null) {
            HandlerThread savingThread = new HandlerThread("AppNamesCacheMgr");
            savingThread.start();
            handler = new CacheHandler(this, savingThread.getLooper());
        }

        Handler h = handler;
        synchronized (h) {
            // Removing the pending message before reposting makes this a debounce: puts at 0 ms
            // and 500 ms yield a single commit at about 1500 ms.
            h.removeMessages(100);
            h.sendEmptyMessageDelayed(100, 1000);
        }
    }
}
