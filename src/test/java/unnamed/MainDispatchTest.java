/*
 * Checks where DispatcherHolder and DispatcherHolder2 run launched work under Robolectric, whose
 * main looper runs posted messages only when idled. The first test launches one block through the
 * main context, which gets posted to the looper, and one with no context, which runs at once on
 * the calling main thread. The second test runs work on a new thread, which hands a zero-delay
 * DelayedTask to the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * DispatcherHolder's scope runs on the main thread: at once from the main thread, and through
 * the main looper when the main (not immediate) context is named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainDispatchTest {

    @Test
    public void holderScopeRunsOnMainThread() {
        List<String> ran = new ArrayList<>();
        BaseSettings.launch(DispatcherHolder.INSTANCE, DispatchersKt.mainContext, (s, cont) -> {
            ran.add("posted " + (Looper.myLooper() == Looper.getMainLooper()));
            return UnitValue.INSTANCE;
        }, 2);
        // With a null context and last argument 3, the block runs before launch returns, so the
        // returned job is already complete.
        CoroutineJob now = BaseSettings.launch(DispatcherHolder.INSTANCE, null, (s, cont) -> {
            ran.add("immediate " + (Looper.myLooper() == Looper.getMainLooper()));
            return UnitValue.INSTANCE;
        }, 3);
        // Only the immediate block has run; the block launched first still waits in the main
        // looper.
        assertEquals(1, ran.size());
        assertEquals("immediate true", ran.get(0));
        assertTrue(now.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        // idle() runs the posted block, which finds the main looper as its own.
        assertEquals("posted true", ran.get(1));
        // the holder's job is the parent of what it launched and stays active
        assertTrue(DispatcherHolder.asyncScope.isAlive());
    }

    @Test
    public void backgroundTaskHandsItsUiCallbackToTheMainLooper() throws Exception {
        List<String> ran = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.util.concurrent.CountDownLatch handedOn = new java.util.concurrent.CountDownLatch(1);
        Dispatch.Task2 ui = new Dispatch.Task2() {
            @Override
            public void onRun() {
                ran.add("ui on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        };
        // runOnNewThread runs onRun off the main thread, as the "false" entry shows.
        Dispatch.runOnNewThread(new Dispatch.Task2() {
            @Override
            public void onRun() {
                ran.add("work on main " + (Looper.myLooper() == Looper.getMainLooper()));
                // Even though it is launched from a background thread, the ui task ends up on the
                // main looper and waits for the idle below.
                BaseSettings.launch(DispatcherHolder2.dispatchers, DispatcherHolder2.defaultContext, new DelayedTask(0L, ui, null), 2);
                handedOn.countDown();
            }
        });
        // The test waits for the background thread to finish its launch before idling, so that the
        // ui task is already queued when the looper runs.
        assertTrue(handedOn.await(5, java.util.concurrent.TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("work on main false", "ui on main true"), ran);
    }
}
