/*
 * Appends the current time to the "ihb" long list in the shared UsageTracker's store, keeps only
 * the newest 24 entries and commits. It runs under the tracker's lock, the same lock recordHb
 * uses, so the two cannot overlap.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ScheduledLogTask extends Dispatch.Task2 {

    @Override
    public final void onRun() {
        final UsageTracker tracker = UsageTracker.InstanceHolder.INSTANCE;
        final long time = System.currentTimeMillis();
        synchronized (tracker) {
            final KeyValueStore store = tracker.store;
            // When the tracker has no store, the run records nothing.
            if (null != store) {
                final ArrayList<Long> list = new ArrayList<>();
                store.getLongList("ihb", list);
                list.add(time);
                // Each run adds one entry, so dropping one keeps the list at 24; for example, 24
                // stored plus 1 gives 25, and the oldest is removed.
                if (list.size() > 24) {
                    list.remove(0);
                }
                final KeyValueStore.Editor editor = tracker.store.new Editor();
                editor.putObject(new JSONArray(list), "ihb");
                editor.commit(true);
            }
        }
    }
}
