package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The install referrer: without the Play Store service nothing is stored; a stored referrer is read back as its utm pairs (the store is one per process, so one test). */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {
	@Test
	public void withoutTheServiceNoReferrerIsStoredAndAStoredOneIsReadBackAsPairs() throws Exception {
		final BaseApplication app = BaseApplication.getInstance();
		BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> ReferrerTracker.isReferrerUpdateNeeded(app, cont));
		assertNull(ReferrerTracker.parseReferrerParams(app));

		ReferrerTracker.saveReferrer(app, "utm_source%3Dplay%26utm_medium%3Dorganic%26broken", 5L, 7L, "1.0");
		HashMap<String, String> params = ReferrerTracker.parseReferrerParams(app);
		assertEquals(2, params.size());
		assertEquals("play", params.get("utm_source"));
		assertEquals("organic", params.get("utm_medium"));
		assertEquals(5L, ReferrerTracker.getPreferences(app).getLong(0L, "rc"));
	}
}
