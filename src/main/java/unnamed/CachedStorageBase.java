/*
 * A logger base that keeps log lines in a key-value store (the mmkv object of an MmkvWrapper), one
 * entry per line, keyed by write time. Lines accepted by isReady go through enqueue into a lazily
 * created blocking queue. WriteWorker takes them from that queue and writes each via writeEntry,
 * or clears the store on the CLEAR_ALL_KEY sentinel. Each write trims the oldest entries past a
 * threshold and schedules a debounced sync. collectLog reads all entries back in time order.
 * storeLock guards store access; the timestamp baseline is shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class CachedStorageBase extends AbstractLogger {
    /**
     * Sentinel string: WriteWorker clears the store only when it takes this exact instance from
     * the queue. Callers must enqueue the constant itself, since an equal copy is written as an
     * ordinary line.
     */
    public static final String CLEAR_ALL_KEY = CachedStorageBase.class.getName() + ".ClearAll";

    /**
     * Key-generation baseline shared by every instance: the millisecond last seen and the nanoTime
     * taken when that millisecond was first seen. Both are read and updated only under the class
     * lock in writeEntry.
     */
    public static long lastTimeMillis = 0;
    public static long lastNanoTime = 0;
    public static final Character KEY_SEPARATOR = ':';
    public static final StringBuilder keyBuilder = new StringBuilder();

    /**
     * Null until initStore finds a log file; while it is null, writes, trims and syncs return
     * without touching any store.
     */
    public volatile MmkvWrapper store;
    /**
     * Created once by enqueue; WriteWorker keeps looping for as long as this stays non-null.
     */
    public volatile @Nullable BlockingQueue<String> pendingWrites;
    public final Object storeLock = new Object();
    /**
     * Reposted after each write or clear, replacing any pending post, so a burst of writes causes
     * one sync about 150 ms after the last.
     */
    public final TrimTask trimTask = new TrimTask() {
        @Override
        public void execute() {
            flushLog();
        }
    };

    /**
     * Store file names carry an "@@" prefix; it is added only when absent, so a name is never
     * prefixed twice.
     */
    public CachedStorageBase() {
        String name = fileName;
        fileName = !name.startsWith("@@") ? "@@".concat(name) : name;
    }

    /**
     * Returns the store's full key array with its first count slots overwritten by the keys to
     * remove first. Keys that do not parse as numbers come first, then parsed keys oldest first.
     * Slots after count still hold keys in the store's own order. Returns null when the store is
     * empty or listing keys fails.
     */
    @Nullable
    public static String[] selectKeysToTrim(@NonNull MmkvWrapper store, int count) {
        String[] keys;
        try {
            keys = store.mmkv.allKeys();
            if (keys == null || keys.length == 0)
                keys = null;
        } catch (Throwable e) {
            store.logError("GetKeys()", e);
            keys = null;
        }
        if (keys == null)
            return null;

        final int keysCount = keys.length;
        // Caps count at the number of keys, so the Integer.MAX_VALUE passed by collectLog yields
        // every key, sorted.
        count = Math.min(count, keysCount);

        @NonNull ArrayList<Pair<Long, Long>> timeNanoList = new ArrayList<>(keysCount);
        @NonNull ArrayList<String> legacyKeys = new ArrayList<>();

        for (String timeNano : keys) {
            try {
                int separatorPos = timeNano.indexOf(KEY_SEPARATOR);
                long timeMillis;
                long nanoTime;

                // A key without a separator gets offset -1, so buildKey turns it back into the
                // plain form. For example, "1700" parses to (1700,-1) and "1700:42" to (1700,42).
                if (separatorPos == -1) {
                    timeMillis = Long.parseLong(timeNano);
                    nanoTime = -1;
                } else {
                    timeMillis = Long.parseLong(timeNano.substring(0, separatorPos));
                    separatorPos += 1;
                    nanoTime = Long.parseLong(timeNano.substring(separatorPos));
                }

                timeNanoList.add(new Pair<>(timeMillis, nanoTime));
            } catch (Exception ignore) {
                legacyKeys.add(timeNano);
            }
        }

        Collections.sort(timeNanoList, new EntryComparator());

        int index = 0;

        for (String key : legacyKeys) {
            if (index >= count)
                break;
            keys[index] = key;
            ++index;
        }

        for (Pair<Long, Long> pair : timeNanoList) {
            if (index >= count)
                break;

            String key = buildKey(pair.first, pair.second);
            keys[index] = key;
            ++index;
        }

        return keys;
    }

    /**
     * Builds a key from a millisecond value and an offset: "ms:offset" when the offset is zero or
     * more, just "ms" when it is negative. For example, (1700,5) gives "1700:5" and (1700,-1)
     * gives "1700".
     */
    public static String buildKey(long records3, long records4) {
        String key;
        if (records4 >= 0) {
            synchronized (keyBuilder) {
                keyBuilder.setLength(0);
                keyBuilder.append(records3);
                keyBuilder.append(KEY_SEPARATOR);
                keyBuilder.append(records4);
                key = keyBuilder.toString();
            }
        } else {
            key = Long.toString(records3);
        }

        return key;
    }

    /**
     * Stores text under a key that no other entry has: the current millisecond plus the
     * microseconds since that millisecond was first seen, bumped until free. It then trims and
     * reposts trimTask, all under storeLock.
     */
    @WorkerThread
    public static void writeEntry(CachedStorageBase cachedStorageBase, // NOSONAR
                    final String text) {
        if (null == cachedStorageBase.store)
            return;

        String key;

        // to guarantee uniqueness
        synchronized (cachedStorageBase.storeLock) {
            MmkvWrapper store = cachedStorageBase.store;
            if (null == store)
                return;

            long timeMillis;
            long diffMicroSec;

            // The baseline fields are shared by all instances, so they are read and updated
            // under a class-wide lock.
            synchronized (CachedStorageBase.class) {
                timeMillis = System.currentTimeMillis();
                long nanoTime = System.nanoTime();

                // A new millisecond resets the nanoTime baseline, so the offset restarts at zero.
                // For example, the first write in millisecond 1700 gets offset 0, and one 300 µs
                // later in that millisecond gets offset 300.
                if (timeMillis != lastTimeMillis) {
                    lastTimeMillis = timeMillis;
                    lastNanoTime = nanoTime;
                }

                diffMicroSec = (nanoTime - lastNanoTime) / 1000;
            }

            // On a collision the offset steps up by one until the key is free; a failing contains
            // check counts as free and ends the loop.
            while (true) {
                key = buildKey(timeMillis, diffMicroSec);
                boolean contains;
                try {
                    contains = store.mmkv.contains(key);
                } catch (Throwable e) {
                    store.logError("ContainsKey()", e);
                    contains = false;
                }
                if (!contains)
                    break;
                ++diffMicroSec;
            }

            store.putString(key, text);

            cachedStorageBase.trimStore();

            BackgroundThreadHandler bgThreadHandler = ThreadHandlers.background;
            TrimTask trimTask = cachedStorageBase.trimTask;
            bgThreadHandler.removeCallback(trimTask);
            bgThreadHandler.getHandler().postDelayed(trimTask, 150);
        }
    }

    /**
     * Double-checked so only one thread opens the store; if no log file is found, the store stays
     * null and a later call tries again.
     */
    public final void initStore(ContextWrapper contextWrapper) {
        if (null == store) {
            synchronized (storeLock) {
                if (null == store) {
                    final @Nullable File logFile = getLogFile(contextWrapper, fileName);
                    store = (null == logFile) ? null :
                            MmkvStores.open(logFile.getName(), logFile.getParent());
                }
            }
        }
    }

    /**
     * Reapplies the "@@" prefix after the superclass call, so fileName keeps it.
     */
    @Override
    public final synchronized void useMainLog() {
        super.useMainLog();
        fileName = fileName.startsWith("@@") ?
                fileName :
                "@@".concat(fileName);
    }

    /**
     * Removes the oldest entries once the store holds at least maxSize + recordsToAdd, where
     * recordsToAdd is the larger of 20 and a tenth of maxSize. For example, maxSize 100 gives
     * recordsToAdd 20, and at 120 entries it removes 20 + 20 = 40, leaving 80. Trims therefore
     * happen in batches rather than on every write.
     */
    public final void trimStore() {
        int recordsToRemove;

        synchronized (storeLock) {
            MmkvWrapper store = this.store;
            if (null == store)
                return;

            int recordsCount;
            try {
                recordsCount = (int) store.mmkv.count();
            } catch (Throwable e) {
                store.logError("Count()", e);
                recordsCount = 0;
            }
            final int trimFillPercentDivisor = 10;
            final int trimRecordsCount = 20;
            final int recordsToAdd = Math.max(trimRecordsCount, maxSize / trimFillPercentDivisor);
            if (recordsCount >= maxSize + recordsToAdd) {
                recordsToRemove = recordsCount - maxSize;
                // remove extra records too, unless that would remove all of them
                if (recordsToRemove + recordsToAdd < recordsCount)
                    recordsToRemove += recordsToAdd;
            } else {
                recordsToRemove = 0;
            }

            if (recordsToRemove <= 0)
                return;

            String[] records = selectKeysToTrim(store, recordsToRemove);
            if (records != null) {
                try {
                    // Only the first recordsToRemove slots hold the selected keys, so only that
                    // range is passed.
                    store.mmkv.removeValuesForKeys(Arrays.copyOfRange(records, 0, recordsToRemove));
                } catch (Throwable e) {
                    store.logError("Remove(String[])", e);
                }
            }
        }
    }

    /**
     * Writes the store's pending changes to its file.
     */
    public final void flushLog() {
        synchronized (storeLock) {
            MmkvWrapper store = this.store;
            if (null != store) {
                try {
                    store.mmkv.sync();
                } catch (Throwable e) {
                    store.logError("Sync()", e);
                }
            }
        }
    }

    /**
     * Reports whether the store file for fileName exists. It checks the plain name in the root
     * directory and, in any other directory, the lower-cased hash of directory and name. Returns
     * false when no log file is found.
     */
    @Override
    public final boolean fillLog(ContextWrapper contextWrapper) {
        final @Nullable File logFile = getLogFile(contextWrapper, fileName);
        if (null == logFile)
            return false;

        String name = logFile.getName();
        String parent = logFile.getParent();
        if (parent == null)
            parent = MmkvStores.getRootDir(contextWrapper);

        String rootDir = MmkvStores.getRootDir(contextWrapper);
        String dir = (parent == null) ? rootDir : parent;

        // stores outside the root directory are kept under a hashed name
        if (!dir.equals(rootDir)) {
            String hashedName = ArrayBase.hashName(dir + "/" + name);
            if (hashedName != null)
                name = hashedName.toLowerCase(Locale.US);
        }

        return new File(parent, name).exists();
    }

    /**
     * Lines the superclass accepts are also queued for the store; rejected ones are not.
     */
    @Override
    public final synchronized boolean isReady(Context context, String text) {
        final boolean ready = super.isReady(context, text);
        if (ready) {
            enqueue(text);
        }

        return ready;
    }

    /**
     * After a successful log, calls async() on the store, unless logging is disabled or no store
     * is open yet.
     */
    @Override
    public final synchronized boolean log(BaseApplication baseApplication, String text) {
        final boolean ok = super.log(baseApplication, text);

        if (!disabled && ok && (null != store)) {
            synchronized (storeLock) {
                MmkvWrapper store = this.store;
                if (null != store) {
                    try {
                        store.mmkv.async();
                    } catch (Throwable e) {
                        store.logError("Async()", e);
                    }
                }
            }
        }
        return ok;
    }

    /**
     * Queues text for WriteWorker. The first call creates the queue and launches a WriteQueueJob
     * after a delay: 0 ms when isWriteImmediate() is true, otherwise 6000 ms in the main process
     * and 3000 ms elsewhere. Exceptions from adding to the queue are dropped.
     */
    public final void enqueue(@NonNull String text) {
        if (null == pendingWrites) {
            synchronized (storeLock) {
                if (null == pendingWrites) {
                    pendingWrites = new LinkedBlockingQueue<>();
                    final long delay = MmkvStores.isWriteImmediate() ?
                            0 : BaseApplication.getInstance().mainProcess ? 6000 : 3000;
                    DelayedTask writeJob = new DelayedTask(delay, new WriteQueueJob(this), null);
                    // The worker blocks on its queue, so it runs on the io dispatcher, not on
                    // DispatcherHolder2.defaultContext (the main one).
                    BaseSettings.launch(DispatcherHolder2.dispatchers, DispatchersKt.ioContext, writeJob, 2);
                }
            }
        }

        try {
            BlockingQueue<String> queue = pendingWrites;
            if (null != queue) {
                queue.add(text);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * After the superclass succeeds, opens the store if needed and appends every value in key
     * order, each followed by a newline. Null values are skipped, and empty ones add only the
     * newline. Returns false when the superclass fails or no store can be opened.
     */
    @Override
    public final synchronized boolean collectLog(ContextWrapper contextWrapper, LogBuffer holder) {
        final boolean result = super.collectLog(contextWrapper, holder);

        if (!result)
            return false;

        initStore(contextWrapper);

        MmkvWrapper store = this.store;

        if (store == null)
            return false;

        String[] keys = selectKeysToTrim(store, Integer.MAX_VALUE);
        if (keys != null) {
            StringBuilder builder = holder.builder;

            for (String key : keys) {
                String string;
                try {
                    string = store.mmkv.decodeString(key);
                } catch (Throwable e) {
                    store.logError("GetString()", e);
                    string = null;
                }

                if (string != null) {
                    if (!string.isEmpty()) {
                        builder.append(string);
                    }

                    builder.append('\n');
                }
            }
        }

        return true;
    }

    /**
     * Blocks on take() for each line and runs until pendingWrites becomes null. Exceptions,
     * including interruption, are swallowed and the loop goes on.
     */
    public final class WriteWorker implements Runnable {
        @WorkerThread
        @Override
        public void run() {
            try {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Throwable ignore) {
            }

            // keeps running while the queue exists, failures don't stop it
            while (pendingWrites != null) {
                BlockingQueue<String> strings = pendingWrites;

                if (strings != null) {
                    try {
                        String text = strings.take();
                        // Opens the store if needed; when it still cannot be opened, writeEntry
                        // returns at once and the line is dropped.
                        initStore(BaseApplication.getInstance());

                        // CLEAR_ALL_KEY is a sentinel, compared by reference
                        if (text != CLEAR_ALL_KEY) {
                            writeEntry(CachedStorageBase.this, text);
                        } else {
                            final CachedStorageBase callerInstance = CachedStorageBase.this;

                            if (callerInstance.store != null) {
                                synchronized (callerInstance.storeLock) {
                                    MmkvWrapper store = callerInstance.store;
                                    if (null != store) {
                                        try {
                                            store.mmkv.clearAll();
                                        } catch (Throwable e) {
                                            store.logError("Clear()", e);
                                        }
                                        try {
                                            store.mmkv.async();
                                        } catch (Throwable e) {
                                            store.logError("Async()", e);
                                        }

                                        // As after a write, the cleared state is synced by
                                        // trimTask about 150 ms later.
                                        BackgroundThreadHandler bgThreadHandler = ThreadHandlers.background;
                                        TrimTask trimTask = callerInstance.trimTask;
                                        bgThreadHandler.removeCallback(trimTask);
                                        bgThreadHandler.getHandler().postDelayed(trimTask, 150);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignore) {
                    }
                }
            }
        }
    }
}
