/*
 * Exercises WorkData.WorkRecords by running its suspend-task objects through
 * BaseSettings.runSuspend and reading back what they stored per tag: start and finish times of one
 * run, enqueue times, and the top record. A third test builds a DailyWorkRequest and checks the
 * delay and input of the request it makes.
 */
package com.lorsaza.gphone.base.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.model.WorkSpec;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BaseSettings;
import unnamed.DailyWorkRequest;
import unnamed.Pair2;

/** The bookkeeping of the app's works and the request a daily worker schedules its next run with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkRecordsTest {
	/**
	 * A worker that only succeeds; it serves as the worker class of the daily request built below.
	 */
	public static final class DailyWorker extends Worker {
		public DailyWorker(Context context, WorkerParameters params) {
			super(context, params);
		}

		@Override
		public Result doWork() {
			return Result.success();
		}
	}

	@Test
	public void runIsRecordedStartedAndFinishedUnderItsTag() throws Exception {
		UUID id = UUID.randomUUID();
		BaseSettings.runSuspend(new RecordWorkStart("Daily", id, null));
		WorkData.WorkRecords.finish("Daily", id);
		Pair2 times = (Pair2) BaseSettings.runSuspend(new LoadWorkTimes("Daily", null));
		List<Long> starts = (List<Long>) times.first;
		List<Long> finishes = (List<Long>) times.second;
		assertEquals(1, starts.size());
		assertEquals(1, finishes.size());
		// A run's start is recorded before its finish, so its start time is never later than its
		// finish time.
		assertTrue(starts.get(0) <= finishes.get(0));
		// the frame of getTop re-enters with the tag it holds
		GetTopContinuation frame = new GetTopContinuation(WorkData.WorkRecords.instance, null);
		// Setting the frame's second slot to the tag and entering it returns the top record for
		// that tag, whose id is the UUID passed to RecordWorkStart above.
		frame.L$1 = "Daily";
		assertEquals(id.toString(), ((JSONObject) frame.invokeSuspend(null)).getString("id"));
		// A tag with no records yields empty lists rather than failing.
		assertEquals(0, ((Pair2<List, List>) BaseSettings.runSuspend(new LoadWorkTimes("Other", null))).first.size());
	}

	@Test
	public void enqueueTimesAreKeptPerTag() {
		BaseSettings.runSuspend(new LastEnqueueTimeAsyncTask("SelfPkgUpdatedWorker", null));
		BaseSettings.runSuspend(new LastEnqueueTimeAsyncTask("SelfPkgUpdatedWorker", null));
		JSONArray times = (JSONArray) BaseSettings.runSuspend(new LoadEnqueueTimes("SelfPkgUpdatedWorker", null));
		// Two enqueues under one tag give two times, kept in the order they were recorded.
		assertEquals(2, times.length());
		assertTrue(times.optLong(0) <= times.optLong(1));
		// Another tag sees none of these times.
		assertEquals(0, ((JSONArray) BaseSettings.runSuspend(new LoadEnqueueTimes("Daily", null))).length());
	}

	@Test
	public void dailyRequestWaitsForItsTimeOfDayAndCarriesIt() {
		// 25 h is 01:00 of the day
		DailyWorkRequest request = new DailyWorkRequest(DailyWorker.class, TimeUnit.HOURS.toMillis(25));
		request.setExtras(null);
		request.builder.addTag("Daily");
		WorkSpec spec = request.builder.build().getWorkSpec();
		// The delay until the next 01:00 is always more than zero and at most one day.
		assertTrue(spec.initialDelay > 0 && spec.initialDelay <= TimeUnit.DAYS.toMillis(1));
		// The input carries the time of day reduced to within a day: 25 h becomes 1 h.
		assertEquals(TimeUnit.HOURS.toMillis(1), spec.input.getLong(":blBaseDailyWorker:.s", -1));
		// Building again still carries the tag added to the builder.
		assertTrue(request.builder.build().getTags().contains("Daily"));
	}
}
