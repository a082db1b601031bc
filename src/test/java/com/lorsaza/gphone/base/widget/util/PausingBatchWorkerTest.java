/*
 * Drives a blPausingBatchWorker by hand: a LifecycleOwner that is never moved gives it its owner,
 * work is launched into the worker's scope through BaseSettings.launch and records its name in a
 * list, and the main looper is idled after each step so that any work the worker lets through has
 * run before the list is checked.
 */
package com.lorsaza.gphone.base.widget.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.BaseSettings;
import unnamed.CoroutineContextKt;
import unnamed.UnitValue;

/**
 * Work launched in a batch worker's scope is held until resume (at first, and again while
 * paused) and then runs in order; cancel drops the held work and stops the scope.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PausingBatchWorkerTest {
    /**
     * The registry stays in its initial state; the tests call pause, resume and cancel directly
     * instead of moving the lifecycle.
     */
    private final LifecycleOwner owner = new LifecycleOwner() {
        private final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    };

    /**
     * The block appends its name and returns Unit, so the list order is the order in which the
     * worker let the blocks run.
     */
    private static void launch(blPausingBatchWorker worker, List<String> ran, String name) {
        BaseSettings.launch(worker.scope, worker.workScope, (scope, cont) -> {
            ran.add(name);
            return UnitValue.INSTANCE;
        }, 0);
    }

    @Test
    public void heldWorkRunsInOrderOnResume() {
        blPausingBatchWorker worker = new blPausingBatchWorker(owner);
        List<String> ran = new ArrayList<>();
        // a new worker holds its work until the first resume
        launch(worker, ran, "first");
        // Idling first means any dispatch that could run the block has happened, so the empty list
        // shows the work is held, not merely late.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.isEmpty());
        worker.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first"), ran);

        // This block is launched and idled while the worker is running, so it runs before the
        // pause.
        launch(worker, ran, "running");
        shadowOf(Looper.getMainLooper()).idle();
        worker.pause();
        // Both blocks are launched after the pause, so they wait and then run as "a" then "b" on
        // the next resume.
        launch(worker, ran, "a");
        launch(worker, ran, "b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "running"), ran);

        worker.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("first", "running", "a", "b"), ran);
    }

    @Test
    public void cancelDropsHeldWorkAndStopsTheScope() {
        blPausingBatchWorker worker = new blPausingBatchWorker(owner);
        List<String> ran = new ArrayList<>();
        // Work is held by the pause, cancel drops it, and the later resume finds nothing to run.
        worker.pause();
        launch(worker, ran, "held");
        worker.cancel();
        worker.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.isEmpty());
        // After cancel the worker's scope is no longer active.
        assertFalse(CoroutineContextKt.isActive(worker.scope));
    }
}
