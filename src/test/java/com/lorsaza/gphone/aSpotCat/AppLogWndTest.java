package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.viewpager.widget.ViewPager;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.work.BackgroundWorkTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import unnamed.DebugLog;
import unnamed.SessionManager;

/** The app log from settings: the run's entries, the device report and the report sent by e-mail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLogWndTest {
	static String pageText(AppLogWnd wnd, int page) {
		final StringBuilder sb = new StringBuilder();
		for (Fragment f : wnd.getSupportFragmentManager().getFragments())
			if (f.getArguments() != null && f.getArguments().getInt("page", -1) == page)
				StartApp.collectText(f.getView(), sb);
		return sb.toString();
	}

	@Test
	public void logListsTheRunsEntriesDeviceReportHasRealValuesAndEmailSendsTheReport() throws Exception {
		// a new process's log (the one made at class load outlives the tests before this one), then the app
		DebugLog.setLogger(new SessionManager());
		BackgroundWorkTest.startProviders(); // Android starts them before the app; the report lists the works
		StartApp.installSampleApps();
		Robolectric.buildActivity(MainWnd.class).setup();
		final PrefWnd pref = Robolectric.buildActivity(PrefWnd.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The log's writer stores the queued entries a few seconds after the first one.
		for (int i = 0; i < 300 && !SessionManager.getSessionId(pref).contains("PrefWnd created"); i++)
			Thread.sleep(100);
		for (Fragment f : pref.getSupportFragmentManager().getFragments())
			if (f instanceof PreferenceFragmentCompat)
				((PreferenceFragmentCompat)f).findPreference("app_log").performClick();
		final AppLogWnd wnd = Robolectric.buildActivity(AppLogWnd.class, shadowOf(pref).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		final String log = pageText(wnd, 0);
		assertTrue(log, log.contains("app started") && log.contains("MainWnd created") && log.contains("PrefWnd created"));

		((ViewPager)wnd.findViewById(R.id.pager)).setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		final String device = pageText(wnd, 1);
		final DisplayMetrics dm = wnd.getResources().getDisplayMetrics();
		assertTrue(device, device.contains("version.release:" + Build.VERSION.RELEASE + "$"));
		assertTrue(device, device.contains("nature raw width/height:" + dm.widthPixels + "/" + dm.heightPixels + "$"));
		assertTrue(device, device.contains("internal files total:" + wnd.getFilesDir().getTotalSpace() + "("));

		// The report is written off the main thread, then handed to an e-mail app.
		assertTrue(shadowOf(wnd).clickMenuItem(R.id.menu_email));
		Intent chooser = null;
		for (int i = 0; i < 600 && chooser == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			chooser = shadowOf(wnd).getNextStartedActivity();
		}
		final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		final String report = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(report, report.contains("pkg:" + wnd.getPackageName() + "$") && report.contains("version.release:" + Build.VERSION.RELEASE));
		// with the log file attached, readable by the app that sends it
		final Uri file = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://" + wnd.getPackageName() + ".logs/log/main.log.txt", String.valueOf(file));
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		Robolectric.setupContentProvider(FileProvider.class); // as the manifest declares it
		try (Cursor c = wnd.getContentResolver().query(file, null, null, null, null)) { // name and size of the file it names
			assertTrue(c.moveToFirst());
			assertEquals("main.log.txt", c.getString(0));
			assertTrue(c.getLong(1) > log.length());
		}
	}
}
