package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppUpdater;

/** The dashboard: its rows and options menu open what they name; the update check offers nothing here. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWndTest {
	static DashboardWnd open() {
		final DashboardWnd wnd = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return wnd;
	}

	static void assertOpened(ShadowActivity.IntentForResult started, Class<?> wnd, int requestCode) {
		assertEquals(wnd.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
	}

	@Test
	public void rowsAndMenuOpenTheirWindows() {
		final DashboardWnd wnd = open();
		final ShadowActivity shadow = shadowOf(wnd);
		final ListView lv = wnd.listFragment.listView;
		// A list row disables the list until its window returns.
		shadowOf(lv).performItemClick(0);
		assertOpened(shadow.getNextStartedActivityForResult(), ListAppByPmsGroupWnd.class, 10);
		assertFalse(lv.isEnabled());
		wnd.onActivityResult(10, Activity.RESULT_OK, null);
		assertTrue(lv.isEnabled());
		shadowOf(lv).performItemClick(2);
		assertOpened(shadow.getNextStartedActivityForResult(), ListAppByBookmarkWnd.class, 12);
		wnd.onActivityResult(12, Activity.RESULT_OK, null);
		shadowOf(lv).performItemClick(4);
		assertOpened(shadow.getNextStartedActivityForResult(), ListAppWnd.class, 11);
		wnd.onActivityResult(11, Activity.RESULT_OK, null);
		// More apps opens the page in a browser.
		shadowOf(lv).performItemClick(6);
		final Intent more = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://apps.example/more_apps.htm", more.getDataString());
		assertTrue(lv.isEnabled());

		assertTrue(shadow.clickMenuItem(R.id.menu_settings));
		assertEquals(PrefWnd.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(shadow.clickMenuItem(R.id.menu_lic));
		assertEquals(LicWnd.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void updateCheckOffersNoUpdate() {
		final DashboardWnd wnd = open();
		final AppUpdater.UpdateViewModel model = AppUpdater.UpdateViewModel.forActivity(wnd);
		assertEquals(1, model.updateType);
		assertFalse(model.isUpdateTypeAllowed());
		assertFalse(shadowOf(wnd).getOptionsMenu().findItem(R.id.bl_menu_app_update).isVisible());
	}
}
