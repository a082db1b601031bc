/*
 * Robolectric tests of the about window, reached two ways: from the settings screen's about row,
 * and from the start window after a version upgrade. Robolectric's WebView renders nothing, so
 * pageText reads the asset file the window last loaded and turns its HTML into text for the
 * assertions. Both tests install the sample apps first. They idle the main looper through
 * MainWndStartTest.idle after a window starts, so queued start work has run before the checks. The
 * first test also follows the privacy-policy link from the start's agreement sheet and from
 * settings.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.base.wnd.blAboutWndHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CacheRegistry;
import unnamed.KeyValueStore;

/** The about window from settings and after an upgrade; the privacy-policy link. */
@RunWith(RobolectricTestRunner.class)
public class AboutWndTest {
	/**
	 * Clicks the preference with this key in each preference fragment of the settings window, then
	 * returns the intent the click started; getNextStartedActivity takes that intent off the
	 * shadow's queue, so a later call sees only starts made after it.
	 */
	static Intent clickPref(PrefWnd pref, String key) {
		for (Fragment f : pref.getSupportFragmentManager().getFragments())
			if (f instanceof PreferenceFragmentCompat)
				((PreferenceFragmentCompat)f).findPreference(key).performClick();
		return shadowOf(pref).getNextStartedActivity();
	}

	/** The text of the page the window loaded (Robolectric's WebView loads nothing itself). */
	static String pageText(AboutWnd wnd) throws Exception {
		final String url = shadowOf(wnd.webView).getLastLoadedUrl();
		try (InputStream in = wnd.getAssets().open(url.substring("file:///android_asset/".length()))) {
			return blAboutWndHelper.htmlToText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void settingsOpenAboutWithVersionAndContentBackClosesItAndPrivacyLinkOpensItsPage() throws Exception {
		StartApp.installSampleApps();
		// The start's agreement sheet links its own privacy-policy page (the agreement of another test stays in
		// the process-wide store: a fresh install has none).
		final KeyValueStore.Editor dlgs = CacheRegistry.getStore("DontAskAgainDlgs").new Editor();
		dlgs.putBoolean("blBaseGgPrivacyPolicyAgreeDlgFrg", false);
		dlgs.commit(false);
		final MainWnd main = Robolectric.buildActivity(MainWnd.class).setup().get();
		MainWndStartTest.idle();
		final TextView desc = main.getSupportFragmentManager().findFragmentByTag("wt").getView().findViewById(R.id.desc);
		((Spanned)desc.getText()).getSpans(0, desc.length(), URLSpan.class)[0].onClick(desc);
		assertEquals("https://android.app-vendor.example/privacy_policy.htm", shadowOf(main).getNextStartedActivity().getDataString());
		final PrefWnd pref = Robolectric.buildActivity(PrefWnd.class).setup().get();
		MainWndStartTest.idle();
		// Builds the about window from the very intent the about row started, as the system would.
		final AboutWnd about = Robolectric.buildActivity(AboutWnd.class, clickPref(pref, "about")).setup().get();
		final String text = pageText(about);
		assertTrue(text, text.contains("Version " + about.getString(R.string.app_version_name)));
		assertTrue(text, text.contains("permissions"));
		about.getOnBackPressedDispatcher().onBackPressed();
		// Back finishes the window rather than leaving it open.
		assertTrue(about.isFinishing());

		// The same settings window is used again after the about window closed; its policy row
		// starts a view intent.
		final Intent policy = clickPref(pref, "privacy_policy");
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertEquals("https://app.example/privacy_policy.htm", policy.getDataString());
	}

	@Test
	public void afterAnUpgradeTheStartShowsWhatsNewThenMovesOnToTheDashboard() throws Exception {
		StartApp.installSampleApps();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
			.putInt("app_use_count", 5).putInt("last_ver", 0).commit();
		final ActivityController<MainWnd> start = Robolectric.buildActivity(MainWnd.class).setup();
		final MainWnd main = start.get();
		MainWndStartTest.idle();
		final ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(AboutWnd.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(100, started.requestCode);
		final AboutWnd about = Robolectric.buildActivity(AboutWnd.class, started.intent).setup().get();
		assertTrue(pageText(about).contains("What's new"));
		assertFalse("what's new shows once per version", PrefWnd.isVersionUpgraded(about));
		about.getOnBackPressedDispatcher().onBackPressed();
		assertTrue(about.isFinishing());
		// Stopping, delivering the cancelled result and restarting mirrors a return from the about
		// window; only after that resume does the start open the dashboard.
		start.pause().stop();
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		start.restart().resume();
		MainWndStartTest.idle();
		assertEquals(DashboardWnd.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
