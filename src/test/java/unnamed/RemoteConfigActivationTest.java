/*
 * Checks activation of fetched Firebase Remote Config values against a real FirebaseApp under
 * Robolectric. The test writes containers straight into the fetched-configs cache, calls activate,
 * reads values through getHandler, and subscribes a list to the rollouts-state handler to see
 * which rollouts are published. The test expects activate to return true only when there are
 * fetched values with a later fetch time than the active ones.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Activation of fetched remote config values (ConfigTaskCallback, ActivateContinuation and the cache steps). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigActivationTest {
	/**
	 * Polls for up to 5 seconds because the cache tasks complete on other threads; a failed task
	 * rethrows its exception, and a task that never completes fails the assertion.
	 */
	private static <T> T await(Task<T> task) throws Exception {
		final long end = System.currentTimeMillis() + 5000;
		while (!task.isComplete() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertTrue("task completes", task.isComplete());
		if (!task.isSuccessful()) {
			throw task.getException();
		}
		return task.getResult();
	}

	/**
	 * Builds a container with one key and value, the given fetch time, an empty array and a single
	 * rollout entry with the given id.
	 */
	private static ConfigContainer container(String key, String value, long fetchTime, String rolloutId) throws Exception {
		return new ConfigContainer(new JSONObject().put(key, value), new Date(fetchTime), new JSONArray(),
				new JSONArray().put(new JSONObject().put("rolloutId", rolloutId)));
	}

	@Test
	public void fetchWithoutValuesLeavesDefaultsAndFreshValuesAreActivatedOnce() throws Exception {
		final FirebaseRemoteConfig config = FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext()).get(RemoteConfigComponent.class).getDefault();
		final List<RolloutsState> states = new ArrayList<>();
		config.rolloutsStateSubscriptionsHandler.subscribers.add(states::add);

		// nothing fetched: nothing to activate, values stay the defaults
		assertFalse(await(config.fetchAndActivate()));
		// Nothing is active and no default is set for the key, so getString returns "".
		assertEquals("", config.getHandler.getString("native_banner_ad"));

		// Writing into the fetched cache gives activate values to apply without a network fetch.
		await(config.fetchedConfigsCache.put(container("native_banner_ad", "unit-1", 1000L, "r1")));
		assertTrue(await(config.activate()));
		assertEquals("unit-1", config.getHandler.getString("native_banner_ad"));
		// the fetched values are consumed by the activation, and subscribers learn the rollouts
		assertNull(await(config.fetchedConfigsCache.get()));
		final long end = System.currentTimeMillis() + 5000;
		// Subscribers may be notified after activate's task completes, hence the bounded wait.
		while (states.isEmpty() && System.currentTimeMillis() < end) {
			Thread.sleep(5);
		}
		assertEquals(1, states.size());
		assertTrue(states.get(0).rolloutIds.contains("r1"));
		assertFalse(await(config.activate()));

		// values fetched at the same time as the active ones are not activated again
		await(config.fetchedConfigsCache.put(container("native_banner_ad", "unit-2", 1000L, "r1")));
		// These values carry the same fetch time of 1000 as the active ones, so activate returns
		// false and "unit-1" stays.
		assertFalse(await(config.activate()));
		assertEquals("unit-1", config.getHandler.getString("native_banner_ad"));
	}
}
