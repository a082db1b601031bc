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

/** The dashboard: its rows, remove-ads button and options menu open what they name; no update is offered. */
@RunWith(RobolectricTestRunner.class)
public class DashboardWndTest {
	static String next(ShadowActivity shadow) {
		return shadow.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void rowsAndMenuOpenTheirWindows() {
		final DashboardWnd wnd = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final ShadowActivity shadow = shadowOf(wnd);
		final ListView lv = wnd.listFragment.listView;
		// A list row disables the list until its window returns.
		shadowOf(lv).performItemClick(0);
		final ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(ListAppByPmsGroupWnd.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(10, started.requestCode);
		assertFalse(lv.isEnabled());
		wnd.onActivityResult(10, Activity.RESULT_OK, null);
		assertTrue(lv.isEnabled());
		// More apps opens the page in a browser.
		shadowOf(lv).performItemClick(6);
		final Intent more = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("https://apps.example/more_apps.htm", more.getDataString());

		assertTrue(shadow.clickMenuItem(R.id.menu_settings));
		assertEquals(PrefWnd.class.getName(), next(shadow));
		assertTrue(shadow.clickMenuItem(R.id.menu_lic));
		assertEquals(LicWnd.class.getName(), next(shadow));
		wnd.findViewById(R.id.remove_ad).performClick();
		assertEquals(LicWnd.class.getName(), next(shadow));
		// The Play in-app update stand-in reports no update, so its menu item stays hidden.
		assertFalse(shadow.getOptionsMenu().findItem(R.id.bl_menu_app_update).isVisible());
	}
}
