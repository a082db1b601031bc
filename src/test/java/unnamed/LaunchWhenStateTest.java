/*
 * Checks that LaunchWhenState, launched in an activity's lifecycle scope on the immediate main
 * dispatcher, holds its block until the activity reaches RESUMED. The activity is only created at
 * first, so idling the main looper must leave the block unrun; starting and resuming the activity
 * then lets it run exactly once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The dashboard's rate request and delayed show run only once the window reaches their state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchWhenStateTest {
	@Test
	public void blockWaitsForTheState() {
		final ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
		final int[] runs = {0};
		// Counts its runs, so a count of 1 after resume shows that the block ran once and was not
		// repeated.
		final Function2<CoroutineScope, Continuation<? super Unit>, Object> block = (scope, continuation) -> {
			runs[0]++;
			return Unit.INSTANCE;
		};
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(controller.get()), UiDispatchers.main.getImmediate(),
				CoroutineStart.DEFAULT, new LaunchWhenState(Lifecycle.State.RESUMED, controller.get(), null, block));
		// Robolectric's main looper runs posted work only when idled, so each check idles it
		// first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ran before RESUMED", 0, runs[0]);
		controller.start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, runs[0]);
	}
}
