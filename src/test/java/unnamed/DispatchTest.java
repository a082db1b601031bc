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
        CountDownLatch done = new CountDownLatch(3);
        CoroutineBody<Object, Object, Object> record = (s, cont) -> {
            threads.add(Thread.currentThread().getName() + " " + ((ClientHolder) s).getHandle().get(NamedCoroutineContext.KEY).name);
            done.countDown();
            return UnitValue.INSTANCE;
        };
        CoroutineJob io = BaseSettings.launch(scope, DispatchersKt.ioContext, record, 2);
        BaseSettings.launch(scope, DispatchersKt.defaultContext, record, 2);
        // the unconfined context runs the block right here
        BaseSettings.launch(scope, DispatchersKt.unconfinedContext, record, 2);
        assertEquals(Thread.currentThread().getName() + " blUnconfined", threads.get(0));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(threads.contains(threadOf(threads, "blIo")));
        assertTrue(threadOf(threads, "blIo").startsWith("Dispatchers.IO-worker-"));
        assertTrue(threadOf(threads, "blDefault").startsWith("Dispatchers.Default-worker-"));
        while (!io.isCompleted()) {
            Thread.sleep(1);
        }
        assertTrue(!io.isCancelled());
    }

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
}
