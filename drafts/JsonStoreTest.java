package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A store reads its file only once the jobs pending on it are handled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonStoreTest {
    @Test
    public void loadWaitsForPendingJobs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JsonStore store = new JsonStore(context, "store", "prefs.json");
        assertTrue(JsonStore.writeString(store.storage, "{\"k\":1}"));

        JsonStore.incPendingJobNum(store, null, null);
        AtomicReference<JSONObject> loaded = new AtomicReference<>();
        Thread reader = new Thread(() -> loaded.set(store.loadJsonWhenReady()));
        reader.start();
        reader.join(300);
        assertTrue(reader.isAlive());

        JsonStore.decPendingJobNum(store, null, null);
        reader.join(5000);
        assertEquals(1, loaded.get().getInt("k"));
        // with nothing pending it reads at once
        assertEquals(1, store.loadJsonWhenReady().getInt("k"));
    }
}
