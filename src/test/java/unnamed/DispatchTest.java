/*
 * Checks that BaseSettings.launch runs a block on the threads of the dispatcher named by one of
 * the shared contexts, and that blocks suspended on DefaultDelay resume in the order of their
 * delays. Each block records its thread name together with the NamedCoroutineContext name from its
 * own context, and a CountDownLatch lets the test thread wait for the background blocks. The
 * second test builds its delay from a cancellable Continuation3 wrapped around the intercepted
 * continuation, and it cancels the longest wait while that wait is still pending.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Blocks launched in the app's shared contexts run on the dispatcher the context names.
 */
public class DispatchTest {

    @Test
    public void launchedBlocksRunOnTheirDispatcher() throws Exception {
        ScopeWrapper scope = CoroutineContextKt.ensureJob(EmptyCoroutineContext.INSTANCE);
        List<String> threads = Collections.synchronizedList(new ArrayList<>());
        // One count per launch: the unconfined block counts down on this thread, the other two
        // from worker threads.
        CountDownLatch done = new CountDownLatch(3);
        CoroutineBody<Object, Object, Object> record = (s, cont) -> {
            // The block's scope argument is cast to ClientHolder to read the context name, which
            // tells the entries of the three launches apart.
            threads.add(Thread.currentThread().getName() + " " + ((ClientHolder) s).getHandle().get(NamedCoroutineContext.KEY).name);
            done.countDown();
            return UnitValue.INSTANCE;
        };
        CoroutineJob io = BaseSettings.launch(scope, DispatchersKt.ioContext, record, 2);
        BaseSettings.launch(scope, DispatchersKt.defaultContext, record, 2);
        // the unconfined context runs the block right here
        BaseSettings.launch(scope, DispatchersKt.unconfinedContext, record, 2);
        // The unconfined launch has already run by this line, so its entry can be checked without
        // waiting.
        assertEquals(Thread.currentThread().getName() + " blUnconfined", threadOf(threads, "blUnconfined"));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(threads.contains(threadOf(threads, "blIo")));
        // The worker threads' names carry the dispatcher's prefix, which is how the IO and Default
        // pools are told apart.
        assertTrue(threadOf(threads, "blIo").startsWith("Dispatchers.IO-worker-"));
        assertTrue(threadOf(threads, "blDefault").startsWith("Dispatchers.Default-worker-"));
        // The latch only proves that the block ran; the job completes a little after that, so the
        // test polls until it does.
        while (!io.isCompleted()) {
            Thread.sleep(1);
        }
        assertTrue(!io.isCancelled());
    }

    /**
     * Returns the recorded entry ending in the given context name, or "" when none matches.
     * Iterating a synchronizedList is not locked by the list itself, so the loop holds the list's
     * lock.
     */
    private static String threadOf(List<String> threads, String name) {
        synchronized (threads) {
            for (String t : threads) {
                if (t.endsWith(" " + name)) {
                    return t;
                }
            }
        }
        return "";
    }

    /** A block that waits [millis] on the default timer, as a delay call does. */
    private static CoroutineBody<Object, Object, Object> sleeping(long millis) {
        return (s, cont) -> {
            // Wrapping the intercepted continuation makes the resume happen on the block's
            // dispatcher; after initCancellability, cancelling the job resumes the wait early, as
            // the cancelled entry below shows.
            Continuation3<Object> waiting = new Continuation3<>(1, BaseSettings.intercepted((Continuation2<Object>) cont));
            waiting.initCancellability();
            DefaultDelay.INSTANCE.scheduleResumeAfterDelay(millis, waiting);
            // While the timer is pending, getResult returns the suspension marker, which suspends
            // the block.
            return waiting.getResult();
        };
    }

    @Test
    public void delayedBlocksResumeInOrderAndCancelWhileWaiting() throws Exception {
        ScopeWrapper scope = CoroutineContextKt.ensureJob(EmptyCoroutineContext.INSTANCE);
        List<String> order = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch done = new CountDownLatch(3);
        String[] names = {"slow", "fast", "cancelled"};
        // 60 seconds is far past the 5-second latch wait, so the third block can only finish by
        // being cancelled.
        long[] delays = {600, 20, 60_000};
        CoroutineJob[] jobs = new CoroutineJob[3];
        for (int i = 0; i < 3; i++) {
            final String name = names[i];
            jobs[i] = BaseSettings.launch(scope, DispatchersKt.ioContext, sleeping(delays[i]), 2);
            jobs[i].invokeOnCompletion(false, true, cause -> {
                order.add(name + (cause == null ? "" : " cancelled") + " on " + Thread.currentThread().getName().startsWith("Dispatchers.IO"));
                done.countDown();
                return UnitValue.INSTANCE;
            });
        }
        // Waits for the first completion, the 20 ms block, so that the cancellation lands while
        // the other two blocks are still waiting.
        while (order.isEmpty()) {
            Thread.sleep(1);
        }
        assertTrue(jobs[2].isAlive());
        jobs[2].cancelInternal(null);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // fast finishes at 20 ms, cancelled finishes as soon as it is cancelled, and slow finishes
        // at 600 ms; every completion handler ran on an IO worker.
        assertEquals(java.util.Arrays.asList("fast on true", "cancelled cancelled on true", "slow on true"), order);
        assertTrue(jobs[2].isCancelled());
        assertTrue(!jobs[0].isCancelled());
    }
}
