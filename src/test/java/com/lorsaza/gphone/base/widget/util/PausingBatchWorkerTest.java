package com.lorsaza.gphone.base.widget.util;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App rows: icon work is held back while a list flings, runs on resume and stops with the window. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PausingBatchWorkerTest {
    static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);
        @NonNull @Override public Lifecycle getLifecycle() { return registry; }
    }

    @Test
    public void heldBackWorkRunsOnResumeAndNoneAfterDestroy() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        blPausingBatchWorker worker = new blPausingBatchWorker(owner);
        ArrayList<String> ran = new ArrayList<>();
        worker.markPending();
        worker.contextHolder.dispatch(worker.workScope, () -> ran.add("a"));
        assertEquals(0, ran.size());
        worker.resume();
        assertEquals("[a]", ran.toString());
        worker.contextHolder.dispatch(worker.workScope, () -> ran.add("b"));
        assertEquals("[a, b]", ran.toString());
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        worker.contextHolder.dispatch(worker.workScope, () -> ran.add("c"));
        worker.resume();
        assertEquals("[a, b]", ran.toString());
    }
}
