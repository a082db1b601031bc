/*
 * Checks the start through MainWnd. On a fresh install the sheet tagged "wt" is shown, and nothing
 * is started until its agree view is clicked; then DashboardWnd is started. A second MainWnd in
 * the same test starts the dashboard without the sheet, so the agreement must outlast the first
 * activity. The helpers are shared by other tests: idle runs five seconds of main-looper time, and
 * nextStarted and opened each take one recorded start off the application's queue.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the privacy sheet on a fresh install, the dashboard after agreeing and on the next start. */
@RunWith(RobolectricTestRunner.class)
public class MainWndStartTest {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The class of the activity started next, or null. */
	static String opened() {
		// Each call consumes the entry it reads, so this returns null once no start is left since
		// the last call.
		Intent next = nextStarted();
		return next == null ? null : next.getComponent().getClassName();
	}

	/**
	 * The window's visible text, one line per non-empty TextView.
	 */
	static String text(Activity wnd) {
		StringBuilder text = new StringBuilder();
		StartApp.collectText(wnd.getWindow().getDecorView(), text);
		return text.toString();
	}

	@Test
	public void agreeingToThePrivacySheetLeadsToTheDashboardAndTheNextStartSkipsIt() {
		StartApp.installSampleApps();
		FragmentActivity wnd = Robolectric.buildActivity(MainWnd.class).setup().get();
		idle();
		Fragment sheet = wnd.getSupportFragmentManager().findFragmentByTag("wt");
		assertTrue(sheet instanceof MainWnd.ThemeSheetFrg);
		assertNull("the dashboard waits for the agreement", nextStarted());

		// The agree view lives in the sheet fragment's own view, not in the activity's layout.
		sheet.getView().findViewById(R.id.agree).performClick();
		idle();
		Intent next = nextStarted();
		assertEquals(DashboardWnd.class.getName(), next.getComponent().getClassName());
		Activity dashboard = Robolectric.buildActivity(DashboardWnd.class, next).setup().get();
		assertTrue(text(dashboard), text(dashboard).contains(dashboard.getString(R.string.list_app)));

		// Built after the agreement was saved by the click above, this MainWnd must skip the
		// sheet.
		FragmentActivity second = Robolectric.buildActivity(MainWnd.class).setup().get();
		idle();
		assertNull(second.getSupportFragmentManager().findFragmentByTag("wt"));
		assertEquals(DashboardWnd.class.getName(), nextStarted().getComponent().getClassName());
	}
}
