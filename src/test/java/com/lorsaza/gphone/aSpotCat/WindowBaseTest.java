/*
 * Builds a DashboardWnd through Robolectric and walks it from setup to destroy in one test: it
 * checks the action-bar title against the app name and that an options menu exists, opens and then
 * closes the left drawer through the home item, shows a message dialog and reads the button answer
 * from a fragment result, and finally pauses, stops and destroys the window. toggleDrawer drives
 * the drawer by hand, and MainWndStartTest.idle runs after each step that posts work to the main
 * looper.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MessageDialogFragment;

/** A window on the drawer base: its life cycle, title, options menu and drawer; a message dialog's answer. */
@RunWith(RobolectricTestRunner.class)
public class WindowBaseTest {
	/** Home as the action bar hands it on; the drawer's slide advances as a drawn frame would advance it. */
	static void toggleDrawer(DashboardWnd wnd) {
		// The home id is what the action bar's up button sends; assertTrue requires the window to
		// claim the item, so a window that ignores home fails here rather than at the drawer
		// checks below.
		assertTrue(wnd.onOptionsItemSelected(new ActionMenuItem(wnd, 0, android.R.id.home, 0, 0, "home")));
		// No frames are drawn under Robolectric, so each of the 20 steps advances the looper 50 ms
		// and calls computeScroll itself; one second in all lets the slide finish before
		// isDrawerOpen is read.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			wnd.drawerLayout.computeScroll();
		}
	}

	@Test
	public void drawerWindowGoesThroughItsLifeCycleWithTitleMenuAndDrawer() {
		ActivityController<DashboardWnd> controller = Robolectric.buildActivity(DashboardWnd.class).setup();
		DashboardWnd wnd = controller.get();
		MainWndStartTest.idle();
		assertEquals(wnd.getString(R.string.app_name), wnd.getSupportActionBar().getTitle().toString());
		Menu menu = shadowOf(wnd).getOptionsMenu();
		assertTrue(menu != null && menu.size() > 0);

		assertFalse(wnd.drawerLayout.isDrawerOpen(wnd.leftDrawer));
		// The same call opens a closed drawer and closes an open one, which the two toggles below
		// show.
		toggleDrawer(wnd);
		assertTrue(wnd.drawerLayout.isDrawerOpen(wnd.leftDrawer));
		toggleDrawer(wnd);
		assertFalse(wnd.drawerLayout.isDrawerOpen(wnd.leftDrawer));

		Bundle[] answer = new Bundle[1];
		// The listener is keyed by the dialog fragment's class name; the one-element array lets
		// the lambda hand the result Bundle out to the test.
		wnd.getSupportFragmentManager().setFragmentResultListener(MessageDialogFragment.class.getName(), wnd, (key, result) -> answer[0] = result);
		MessageDialogFragment.show(wnd, null, "a message");
		MainWndStartTest.idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("a message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MainWndStartTest.idle();
		// Clicking the positive button must deliver a result whose "btn" value is 1.
		assertNotNull(answer[0]);
		assertEquals(1, answer[0].getInt("btn"));

		controller.pause().stop().destroy();
		assertTrue(wnd.isDestroyed());
	}
}
