/*
 * Runs the app's workers through a real WorkManager that the manifest's androidx.startup provider
 * creates. Before each test, startProviders clears the static WorkManager and AppInitializer
 * instances by reflection and starts the provider again, as a fresh process would. The tests
 * enqueue work or send a broadcast, then poll with await until the expected state shows up. The
 * first test checks that a daily worker runs, cancels its queued twin, records one start and one
 * finish, and schedules its next run. The second test checks that a package-replaced broadcast
 * leads to the new-version notification.
 */
package com.lorsaza.gphone.base.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.preference.PreferenceManager;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.lorsaza.gphone.aSpotCat.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DailyWorkRequest;

/** WorkManager started by the manifest's startup provider runs the app's workers: a daily worker and the self-update notice. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
	/**
	 * A daily worker whose work succeeds at once and whose rescheduling only counts its calls; the
	 * counter is static so the test can wait for it to reach 1.
	 */
	public static final class Daily extends blBaseCoroutineDailyWorker {
		static final AtomicInteger reschedules = new AtomicInteger();

		public Daily(Context context, WorkerParameters params) {
			super(context, params);
		}

		@Override
		public Object runWork(Continuation<? super Result> continuation) {
			return Result.success();
		}

		@Override
		public Object rescheduleNext(Continuation<? super Unit> continuation) {
			reschedules.incrementAndGet();
			return Unit.INSTANCE;
		}
	}

	final Application app = RuntimeEnvironment.getApplication();

	/** Android starts the provider in a fresh process: forget the singletons an earlier test of this JVM made. */
	@Before
	public void fresh() throws Exception {
		startProviders();
	}

	/**
	 * Nulling the two WorkManagerImpl instances and AppInitializer's instance makes the provider's
	 * setup build a new WorkManager for this test's application; without it getInstance could
	 * return one bound to an earlier test's application.
	 */
	public static void startProviders() throws Exception {
		for (String name : new String[] {"sDefaultInstance", "sDelegatedInstance", "sInstance"}) {
			Field f = (name.equals("sInstance") ? AppInitializer.class : WorkManagerImpl.class).getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		Robolectric.setupContentProvider(InitializationProvider.class);
	}

	/**
	 * Polls up to 400 times, each advancing the main looper by 100 ms and sleeping 20 ms so
	 * WorkManager's own threads can progress; it returns null if the check never passes, and the
	 * caller then fails on that null.
	 */
	static <T> T await(Callable<T> check) throws Exception {
		T value = null;
		for (int i = 0; i < 400 && (value = check.call()) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return value;
	}

	@Test
	public void dailyWorkerRunsCancelsItsQueuedDuplicateAndSchedulesItsNextRun() throws Exception {
		WorkManager wm = WorkManager.getInstance(app);
		// The second argument is a time of day, 04:00, and the built request waits for it.
		DailyWorkRequest daily = new DailyWorkRequest(Daily.class, TimeUnit.HOURS.toMillis(4));
		daily.setExtras(null);
		daily.builder.addTag("Daily");
		OneTimeWorkRequest queued = daily.builder.build();
		// This request shares the tag and input of the queued one but has no delay, so it runs
		// first and meets its queued twin.
		OneTimeWorkRequest now = new OneTimeWorkRequest.Builder(Daily.class).addTag("Daily").setInputData(queued.getWorkSpec().input).build();
		// getResult().get() blocks until each request is stored, so both exist before the worker
		// runs.
		wm.enqueue(queued).getResult().get();
		wm.enqueue(now).getResult().get();

		// The test waits for three infos under the tag (the two enqueued and the newly scheduled
		// run), one reschedule and one recorded finish, then returns the info that is neither
		// enqueued request.
		WorkInfo next = await(() -> {
			List<WorkInfo> infos = wm.getWorkInfosByTag("Daily").get();
			return infos.size() == 3 && Daily.reschedules.get() == 1 && WorkData.WorkRecords.finishTimes("Daily").size() == 1
					? infos.stream().filter(i -> !i.getId().equals(queued.getId()) && !i.getId().equals(now.getId())).findFirst().get() : null;
		});
		assertEquals(WorkInfo.State.SUCCEEDED, wm.getWorkInfoById(now.getId()).get().getState());
		assertEquals(WorkInfo.State.CANCELLED, wm.getWorkInfoById(queued.getId()).get().getState());
		assertEquals(WorkInfo.State.ENQUEUED, next.getState());
		assertEquals(1, WorkData.WorkRecords.startTimes("Daily").size());
		// The next run must wait for its time of day instead of starting at once.
		assertTrue(next.getInitialDelayMillis() > 0);
	}

	@Test
	public void myPackageReplacedRunsTheWorkerThatPostsTheNewVersionNotice() throws Exception {
		// a user of a few starts whose last version was an older one
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_use_count", 3).commit();
		// The broadcast is limited to the app's own package, as the system sends this action only
		// to the replaced app.
		app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notice is posted with id 100; await returns it once the worker has posted it.
		Notification notice = await(() -> shadowOf(nm).getNotification(100));
		assertEquals(app.getString(R.string.bl_noty_nv_desc), shadowOf(notice).getContentText().toString());
		// The self-update worker must have recorded exactly one finish.
		assertEquals(1, WorkData.WorkRecords.finishTimes("SelfPkgUpdatedWorker").size());
	}
}
