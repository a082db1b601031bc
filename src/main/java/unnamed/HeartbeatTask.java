/*
 * Background task that, outside the main process, logs the latest heartbeat timestamp. Then, under
 * the tracker's lock, it starts the report scheduler once and records the current time when a
 * store exists.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

public final class HeartbeatTask extends Dispatch.CallbackTask {
	public final BaseApplication session;

	public HeartbeatTask(BaseApplication session2) {
		this.session = session2;
	}

	@Override
	public final void onRun() {
		BaseApplication session = this.session;

		if (!session.mainProcess) {
			int i = 0;
			String key = SessionHelper.getSessionKey(session);
			long j;
			// With no session key or an expired one, the timestamp comes from the key's store, or
			// from the tracker's store when the key is empty; a valid key logs 0.
			if (key == null || SessionHelper.isExpired(session, key)) {
				if (!TextUtils.isEmpty(key)) {
					j = UsageTracker.getLastTimestamp(UsageTracker.storeFor(key));
				} else {
					NamedResource foregroundTracker = UsageTracker.InstanceHolder.INSTANCE.store;
					// i becomes 1 only when the tracker's store exists; otherwise 0 is logged.
					if (foregroundTracker != null) {
						i = 1;
					}
					if (i != 0) {
						j = UsageTracker.getLastTimestamp((NamedResource) foregroundTracker);
					} else {
						j = 0;
					}
				}

			} else {
				j = 0;
			}
			
			DebugLog.log(session, "bg latest heart beat", j);
		}

		UsageTracker tracker = UsageTracker.InstanceHolder.INSTANCE;
		synchronized (tracker) {
			NamedResource foregroundTracker = tracker.store;

			if (foregroundTracker != null) {
				// The scheduler is created and dispatched only on the first run that finds a
				// store, since counter stays set afterwards.
				if (tracker.counter == null) {
					UsageTracker.ReportScheduler myScheduler = new UsageTracker.ReportScheduler();

					Dispatch.dispatchOnUi(myScheduler.hourlyTask);

					tracker.counter = myScheduler;
				}

				// only recorded once the device has been up for at least three minutes
				if (SystemClock.elapsedRealtime() >= 180000L) {
					UsageTracker.recordDate(foregroundTracker, foregroundTracker.new Editor(), System.currentTimeMillis(), true);
				}
			}
		}
	}
}
