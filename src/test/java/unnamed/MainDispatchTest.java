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
        CoroutineJob now = BaseSettings.launch(DispatcherHolder.INSTANCE, null, (s, cont) -> {
            ran.add("immediate " + (Looper.myLooper() == Looper.getMainLooper()));
            return UnitValue.INSTANCE;
        }, 3);
        assertEquals(1, ran.size());
        assertEquals("immediate true", ran.get(0));
        assertTrue(now.isCompleted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("posted true", ran.get(1));
        // the holder's job is the parent of what it launched and stays active
        assertTrue(DispatcherHolder.asyncScope.isAlive());
    }
}
