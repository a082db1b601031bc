package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;

/**
 * Per-user usage store. It keeps the newest 24 heartbeat times under "hb" and per-day counters
 * whose date list is capped at 14 days.
 */
public final class UsageTracker {

    public final NamedResource store;
    public ReportScheduler counter;

    public static final class InstanceHolder {
        public static final UsageTracker INSTANCE = new UsageTracker();
    }

    public UsageTracker() {
        final BaseApplication app = BaseApplication.getInstance();
        // Without an app or a usable user id, store stays null, and recordHb and ScheduledLogTask
        // then skip their work.
        if (null == app) {
            store = null;
            return;
        }

        final String uid = UserIdHelper.getUserId(app);

        if (!UserIdHelper.isUsable(app, uid)) {
            store = null;
            return;
        }

        store = storeFor(uid);
        // The uid is written under "ps" only when absent. A null backend or a failed contains
        // check counts as absent.
        boolean hasPs = false;
        if (store.store != null) {
            synchronized (store.lock) {
                final MmkvWrapper backend = store.store;
                final String key = store.prefixKey("ps");
                try {
                    hasPs = backend.mmkv.contains(key);
                } catch (final Throwable e) {
                    backend.logError("ContainsKey()", e);
                }
            }
        }
        if (!hasPs) {
            final KeyValueStore.Editor editor = store.new Editor();
            editor.putObject(uid, "ps");
            editor.commit(true);
        }
    }

    public static NamedResource storeFor(final String uid) {
        // An empty or null uid falls back to "main". The name is "_" plus eight uppercase hex
        // digits of hashCode: 255 gives "_000000FF" and -1 gives "_FFFFFFFF". Uids with equal
        // hashes share a store.
        final String userId = TextUtils.isEmpty(uid) ? "main" : uid;

        final String name = String.format(Locale.US, "%s%08X",
                "_", userId.hashCode());
        return CacheRegistry.getStore(name);
    }

    public static synchronized ArrayList<Long> getHbList(final NamedResource store) {
        final ArrayList<Long> list = new ArrayList<>();
        store.getLongList("hb", list);
        return list;
    }

    public static synchronized ArrayList<Long> getIhbList(final NamedResource store) {
        final ArrayList<Long> list = new ArrayList<Long>();
        store.getLongList("ihb", list);
        return list;
    }

    /**
     * Prefers the last "ihb" entry and falls back to the last "hb" entry only when "ihb" is empty.
     * Returns 0 when both lists are empty.
     */
    public static long getLastTimestamp(final NamedResource store) {
        synchronized (UsageTracker.class) {
            ArrayList<Long> list = getIhbList(store);
            if (0 == list.size()) {
                list = getHbList(store);
            }
            final int count = list.size();
            if (0 != count) {
                return list.get(count - 1);
            }
        }
        return 0;
    }

    public static void recordDate(final NamedResource store, final KeyValueStore.Editor editor,
                                  final long time, final boolean isInstantCounter) {
        final ArrayList<String> dates = new ArrayList<>();
        final JSONArray jsonDates = store.getJsonArray("date");
        if (null != jsonDates) {
            for (int i = 0, max = jsonDates.length(); i < max; i++) {
                final String date = jsonDates.optString(i);
                dates.add(date);
            }
        }

        boolean updateDate = false;
        // The day string follows the default time zone.
        final SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd", Locale.US);
        final String today = formater.format(time);
        if (!dates.contains(today)) {
            dates.add(today);
            updateDate = true;
        }

        String countPrefix = "hbc_";
        if (isInstantCounter) {
            countPrefix = "cnt_";
        }
        final String countKey = TextHelper.concat(countPrefix, today);
        final int dayCount = store.getInt(countKey);
        editor.putInt(dayCount + 1, countKey);

        // keep at most 14 days
        if (dates.size() > 14) {
            // yyyyMMdd strings sort in date order, so index 0 is the oldest day. Only one day is
            // dropped per call.
            Collections.sort(dates);
            final String removeDate
                    = dates.remove(0);
            // Both prefixes share the date list, but only the counter with the current prefix is
            // removed for the dropped day.
            editor.remove(countPrefix + removeDate);
            updateDate = true;
        }

        if (updateDate) {
            editor.putObject(new JSONArray(dates), "date");
        }

        editor.commit(true);
    }

    public static void recordHb(final UsageTracker tracker, final long time) {
        // Locks on the tracker, the same lock ScheduledLogTask takes for "ihb". The list keeps
        // only the newest 24 times.
        synchronized (tracker) {
            final NamedResource store = tracker.store;
            if (null != store) {
                final ArrayList<Long> list = new ArrayList<>();
                store.getLongList("hb", list);
                list.add(time);
                if (list.size() > 24) {
                    list.remove(0);
                }
                final KeyValueStore.Editor editor = tracker.store.new Editor();
                editor.putObject(new JSONArray(list), "hb");
                recordDate(tracker.store, editor, time, false);
            }
        }
    }

    public static final class ReportScheduler {
        public long lastTime;
        public final ScheduledLogTask ihbTask = new ScheduledLogTask();
        public final Dispatch.Task2 hourlyTask = new Dispatch.Task2() {
            @Override
            public final void onRun() {
                // ReportScheduler.this.getClass() is ReportScheduler.class, so every instance
                // shares this lock.
                synchronized (ReportScheduler.this.getClass()) {
                    final long time = System.currentTimeMillis();

                    recordHb(InstanceHolder.INSTANCE, time);
                    lastTime = time;
                }

                // Hands back to dailyTask after 600000 ms, which is ten minutes.
                BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext,
                        new Delayed(600000L, dailyTask, null), 2);
            }
        };
        public final Dispatch.Task2 dailyTask = new Dispatch.Task2() {
            @Override
            public final void onRun() {
                final long time = System.currentTimeMillis();
                int needHourlyLog = 0;
                synchronized (ReportScheduler.this.getClass()) {
                    // lastTime starts at 0, so the first check always posts hourlyTask. After that
                    // it posts once 3600000 ms (one hour) have passed, and otherwise rechecks in
                    // ten minutes.
                    if (time >= lastTime + 3600000L) {
                        needHourlyLog = 1;
                    }
                }
                if (0 != needHourlyLog) {
                    Dispatch.dispatchOnUi(hourlyTask);
                } else {
                    BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext,
                            new Delayed(600000L, this, null), 2);
                }

                // ihbTask runs on every check, whichever branch was taken.
                Dispatch.runOnNewThread(ihbTask);
            }
        };
    }
}
