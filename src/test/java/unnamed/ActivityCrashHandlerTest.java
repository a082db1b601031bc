/*
 * Builds RuntimeExceptions with made-up stack traces and feeds them to an ActivityCrashHandler,
 * using a recording default handler as the place forwarded crashes land. Four main-thread crashes
 * and one worker-thread crash go in, and only the first two main-thread ones must come out, in
 * order. The default handler is saved at construction and put back after the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The crash handler passes on main-thread crashes from activity or frame callbacks only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityCrashHandlerTest {
	private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

	@After
	public void restore() {
		Thread.setDefaultUncaughtExceptionHandler(saved);
	}

	private static Throwable crash(String... frames) {
		final Throwable t = new RuntimeException("boom");
		final StackTraceElement[] trace = new StackTraceElement[frames.length / 2];
		for (int i = 0; i < trace.length; i++) {
			trace[i] = new StackTraceElement(frames[2 * i], frames[2 * i + 1], null, 1);
		}
		t.setStackTrace(trace);
		return t;
	}

	@Test
	public void forwardsOnlyMainThreadActivityAndFrameCrashes() throws Exception {
		final List<Throwable> forwarded = new ArrayList<>();
		// The recording handler is installed before the crash handler is built; the forwarded list
		// collects what the crash handler passes on.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> forwarded.add(ex));
		final ActivityCrashHandler handler = new ActivityCrashHandler();
		final Thread main = Looper.getMainLooper().getThread();

		// The launch frame comes right after the app frame with no message-loop frame first, so
		// this crash is forwarded.
		final Throwable launch = crash("com.example.MyActivity", "onCreate", "android.app.ActivityThread", "handleLaunchActivity");
		handler.uncaughtException(main, launch);
		// A Choreographer doFrame frame marks a drawing crash, which is forwarded too.
		final Throwable frame = crash("com.example.View", "onDraw", "android.view.Choreographer", "doFrame");
		handler.uncaughtException(main, frame);
		// the message loop frame comes before any activity frame: not an activity crash
		handler.uncaughtException(main, crash("com.example.Task", "run", "android.app.ActivityThread", "handleMessage",
				"android.app.ActivityThread", "handleResumeActivity"));
		// A trace with no framework frame at all is not forwarded.
		handler.uncaughtException(main, crash("com.example.Task", "run"));
		// an activity crash on another thread is swallowed too
		final Thread worker = new Thread(() -> handler.uncaughtException(Thread.currentThread(),
				crash("android.app.ActivityThread", "handleLaunchActivity")));
		worker.start();
		// join makes the worker's crash reach the handler before the assertions run.
		worker.join();

		assertEquals(2, forwarded.size());
		assertSame(launch, forwarded.get(0));
		// assertSame checks that the forwarded objects are the very throwables passed in, in the
		// order they were passed.
		assertSame(frame, forwarded.get(1));
	}
}
