/*
 * Tests the settings window PrefWnd. The dashboard's settings item must start it, and each
 * preference key must start the window, page or system screen it names. Picking a language must
 * change the app locale, restart into DashboardWnd in that language, and be applied again by a new
 * LocalePreferences. Switching off ignore_system_app must let ListAppWnd show system-flagged
 * packages. open, prefs and click are helpers also used by other tests.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppLocale;
import unnamed.LocalePreferences;

/** The settings window: opened from the dashboard, its entries, the language choice, the system-apps switch. */
@RunWith(RobolectricTestRunner.class)
public class PrefWndTest {
	/**
	 * Installs the sample apps on each call, then builds the window and lets the looper settle.
	 */
	static PrefWnd open() {
		StartApp.installSampleApps();
		PrefWnd wnd = Robolectric.buildActivity(PrefWnd.class).setup().get();
		MainWndStartTest.idle();
		return wnd;
	}

	static PreferenceFragmentCompat prefs(PrefWnd wnd) {
		return (PreferenceFragmentCompat) wnd.getSupportFragmentManager().findFragmentById(R.id.pref_container);
	}

	/**
	 * The start may be recorded on the window or on the application. So the window's queue is read
	 * first and the application's second, and the result is null if neither has one.
	 */
	static Intent click(PrefWnd wnd, String key) {
		prefs(wnd).findPreference(key).performClick();
		MainWndStartTest.idle();
		Intent next = shadowOf(wnd).getNextStartedActivity();
		return next != null ? next : MainWndStartTest.nextStarted();
	}

	@Test
	public void opensFromTheDashboardAndEachEntryOpensWhatItNames() {
		StartApp.installSampleApps();
		Activity dashboard = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		MainWndStartTest.idle();
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.menu_settings));
		Intent started = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(PrefWnd.class.getName(), started.getComponent().getClassName());
		PrefWnd wnd = Robolectric.buildActivity(PrefWnd.class, started).setup().get();
		MainWndStartTest.idle();
		String shown = MainWndStartTest.text(wnd);
		// These three entry titles must be in the window's visible text.
		for (int title : new int[] {R.string.bl_pref_sel_language_title, R.string.pref_ignore_system_app, R.string.pref_app_info}) {
			assertTrue(shown, shown.contains(wnd.getString(title)));
		}

		assertEquals(AboutWnd.class.getName(), click(wnd, "about").getComponent().getClassName());
		assertEquals(AppLogWnd.class.getName(), click(wnd, "app_log").getComponent().getClassName());
		assertEquals(LicWnd.class.getName(), click(wnd, "license").getComponent().getClassName());
		assertEquals("https://apps.example/more_apps.htm", click(wnd, "more_apps").getDataString());
		assertEquals("https://app.example/privacy_policy.htm", click(wnd, "privacy_policy").getDataString());
		// App info opens the system details settings for this package by a package: URI;
		// notification settings pass the package as an extra.
		Intent info = click(wnd, "app_info");
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:" + wnd.getPackageName(), info.getDataString());
		Intent notes = click(wnd, "notification_settings");
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notes.getAction());
		assertEquals(wnd.getPackageName(), notes.getStringExtra(Settings.EXTRA_APP_PACKAGE));

		click(wnd, "language");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The language dialog has one row per entry of appContextHelper.locales.
		assertEquals(MainApp.getInstance().appContextHelper.locales.length, dialog.getListView().getCount());
	}

	@Test
	public void theChosenLanguageBecomesTheAppLocaleAndSurvivesARestart() {
		MainApp app = MainApp.getInstance();
		PrefWnd wnd = open();
		click(wnd, "language");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// locales holds language codes, and the index of "fr" is the row to tap. That row's label
		// is French written in French, compared ignoring case.
		int fr = Arrays.asList(app.appContextHelper.locales).indexOf("fr");
		assertEquals(Locale.FRENCH.getDisplayName(Locale.FRENCH).toLowerCase(),
				dialog.getListView().getItemAtPosition(fr).toString().toLowerCase());
		dialog.getListView().performItemClick(null, fr, fr);
		MainWndStartTest.idle();
		assertEquals("fr", AppLocale.getLocaleOf(app).getLanguage());
		// the windows start again, in the chosen language
		Intent restart = MainWndStartTest.nextStarted();
		assertEquals(DashboardWnd.class.getName(), restart.getComponent().getClassName());
		Activity dashboard = Robolectric.buildActivity(DashboardWnd.class, restart).setup().get();
		assertEquals("fr", AppLocale.getLocaleOf(dashboard).getLanguage());

		// a restart: the resources start in the system language; the app's locale helper, made
		// as the application is attached, applies the saved choice again
		AppLocale.setConfigurationLocale(app.getResources().getConfiguration(), Locale.US);
		// Setting the configuration back to US English gives resources in the system language, as
		// after a restart.
		app.getResources().updateConfiguration(app.getResources().getConfiguration(), null);
		assertEquals("en", AppLocale.getLocaleOf(app).getLanguage());
		// A new LocalePreferences applies the saved "fr" again. The app and windows built after it
		// come up in French.
		new LocalePreferences(app);
		assertEquals("fr", AppLocale.getLocaleOf(app).getLanguage());
		assertEquals("fr", AppLocale.getLocaleOf(Robolectric.buildActivity(PrefWnd.class).setup().get()).getLanguage());
	}

	/** French, then Polish, then the system's English: each restarts into windows with the app's texts in it. */
	@Test
	public void eachLanguageChosenShowsTheAppsTextsInItAndSystemDefaultBringsEnglishBack() throws Exception {
		MainApp app = MainApp.getInstance();
		StartApp.installSampleApps();
		// "" is the system-default entry. Its texts are compared against a US English context,
		// where list_app reads "All apps".
		for (String code : new String[] {"fr", "pl", ""}) {
			click(open(), "language");
			int pos = Arrays.asList(app.appContextHelper.locales).indexOf(code);
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, pos, pos);
			MainWndStartTest.idle();
			Activity dashboard = Robolectric.buildActivity(DashboardWnd.class, MainWndStartTest.nextStarted()).setup().get();
			MainWndStartTest.idle();
			// The expected texts come from a context made in the chosen locale, so the checks hold
			// for any translation.
			Configuration config = new Configuration(app.getResources().getConfiguration());
			config.setLocale(code.isEmpty() ? Locale.US : new Locale(code));
			Context texts = app.createConfigurationContext(config);
			// Only the system-default round may give "All apps"; fr and pl must show a different
			// text.
			assertEquals(code.isEmpty(), texts.getString(R.string.list_app).equals("All apps"));
			assertTrue(MainWndStartTest.text(dashboard), MainWndStartTest.text(dashboard).contains(texts.getString(R.string.list_app)));
			assertTrue(MainWndStartTest.text(open()).contains(texts.getString(R.string.pref_ignore_system_app)));
			// Row 4 of the dashboard starts the all-apps list, whose title must be in the chosen
			// language.
			shadowOf(((DashboardWnd) dashboard).listFragment.listView).performItemClick(4);
			Activity list = Robolectric.buildActivity(ListAppWnd.class, shadowOf(dashboard).getNextStartedActivityForResult().intent).setup().get();
			assertEquals(texts.getString(R.string.list_app), list.getTitle().toString());
			AboutWnd about = Robolectric.buildActivity(AboutWnd.class).setup().get();
			// The about page loads from the asset folder named by the language code, with en for
			// the system default.
			assertEquals("file:///android_asset/" + (code.isEmpty() ? "en" : code) + "/about.htm", shadowOf(about.webView).getLastLoadedUrl());
			assertTrue(AboutWndTest.pageText(about).contains(texts.getString(R.string.pref_privacy_policy)));
		}
	}

	@Test
	public void theIgnoreSystemAppsSwitchChangesWhatTheListShows() {
		StartApp.addApp("com.example.clock", "System Clock", "android.permission.WAKE_LOCK");
		// The flag is set on the package manager's own PackageInfo, so the app reads the clock as
		// a system package.
		ApplicationInfo clock = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.example.clock").applicationInfo;
		clock.flags |= ApplicationInfo.FLAG_SYSTEM;
		PrefWnd wnd = open();
		Activity list = Robolectric.buildActivity(ListAppWnd.class).setup().get();
		MainWndStartTest.idle();
		// With the switch at its starting value system apps are hidden: Torch is shown but System
		// Clock is not.
		assertTrue(MainWndStartTest.text(list), MainWndStartTest.text(list).contains("Torch"));
		assertFalse(MainWndStartTest.text(list), MainWndStartTest.text(list).contains("System Clock"));

		// The click turns the switch off, and a list window built afterwards includes System
		// Clock.
		click(wnd, "ignore_system_app");
		assertFalse(PrefWnd.isIgnoreSystemApp(wnd));
		list = Robolectric.buildActivity(ListAppWnd.class).setup().get();
		MainWndStartTest.idle();
		assertTrue(MainWndStartTest.text(list), MainWndStartTest.text(list).contains("System Clock"));
	}
}
