/*
 * Robolectric tests of the ad paths when no ad is filled. The banner slots of the dashboard and
 * list windows stay empty, and the list window's interstitial ends without showing. The start's
 * remove-ads dialog leads either to the dashboard or to LicWnd. One test hands an ad object
 * straight to a NativeAdLoader to check delivery and the loader queue. Each window test stores a
 * use count through used, then idles the main looper so that loads and their failures have run.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;


import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.zzbsd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdContainerController;
import unnamed.AdLoadCallback;
import unnamed.NativeAdHolder;
import unnamed.NativeAdLoader;
import unnamed.ResumeDelayer;

/** Ads answer no fill: the slots stay empty, nothing is shown, the start passes on and remove-ads leads to LicWnd; an ad handed to the native loader reaches its callback. */
@RunWith(RobolectricTestRunner.class)
public class AdsNoFillTest {
	/** The app has been used this many times, at its current version. */
	static void used(int count) {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Storing the current version code as last_ver keeps the start from treating the run as an
		// upgrade, which would open the what's-new window instead.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_use_count", count)
				.putInt("last_ver", Integer.parseInt(app.getString(R.string.app_version_code))).commit();
	}

	@Test
	public void dashboardBannerSlotIsEmptyAfterNoFill() {
		used(6);
		DashboardWnd wnd = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		MainWndStartTest.idle();
		ViewGroup slot = wnd.findViewById(R.id.ad_container);
		AdContainerController ads = (AdContainerController) wnd.GetAdManager();
		assertSame("a banner was requested", slot, ads.adHolder.parentView);
		// With a no-fill neither a banner view nor a native banner is kept, and nothing is added
		// to the slot.
		assertNull(ads.adHolder.adView);
		assertNull(ads.adHolder.nativeBanner);
		assertNull("the native no-fill was retried as a banner", ads.adHolder.pendingAdUnit);
		assertEquals(0, slot.getChildCount());
	}

	@Test
	public void listWindowsBannerSlotStaysEmptyAndItsInterstitialEndsWithoutShowing() {
		used(6);
		ListAppWnd wnd = Robolectric.buildActivity(ListAppWnd.class).setup().get();
		MainWndStartTest.idle();
		ViewGroup slot = wnd.findViewById(R.id.ad_container);
		assertSame("a banner was requested", slot, ((AdContainerController) wnd.GetAdManager()).adHolder.parentView);
		assertEquals(0, slot.getChildCount());
		ResumeDelayer ads = ResumeDelayer.getInstance();
		assertSame("the window asked for an interstitial", wnd, ads.topListener());
		assertNull(ads.ad);
		// Neither loading nor showing, with no ad held, means the interstitial request has ended.
		assertFalse(ads.loading || ads.showing);
		assertNull(MainWndStartTest.opened());
	}

	/** An ad the SDK delivers reaches the loader's callback and frees the queue for the next load. */
	@Test
	public void aLoadedNativeAdReachesItsCallbackAndTheNextLoadStarts() {
		final List<Object> results = new ArrayList<>();
		AdLoadCallback callback = new AdLoadCallback() {
			@Override public void onSuccess(NativeAdHolder ad) { results.add(ad); }
			@Override public void onFailure(LoadAdError error) { results.add(error); }
		};
		NativeAdLoader first = new NativeAdLoader(RuntimeEnvironment.getApplication(), "unit", false, callback);
		NativeAdLoader second = new NativeAdLoader(RuntimeEnvironment.getApplication(), "unit", false, callback);
		// Only one load runs at a time: the second loader waits while the first stays current.
		assertSame("the second load waits", first, NativeAdLoader.AdLoadQueue.current);
		// Delivers an SDK native ad object, built with null arguments, to the first loader as if
		// its load had succeeded.
		first.onNativeAdLoaded(new zzbsd(null, null, null));
		assertTrue(results.get(0) instanceof NativeAdLoader.AdMobAdHolder);
		assertSame("the queue went on", second, NativeAdLoader.AdLoadQueue.current);
		assertNull(first.listener);
		MainWndStartTest.idle();
		// After idling, results holds the first loader's ad at index 0 and the second loader's
		// failure at index 1.
		assertEquals("only the second load's no-fill came after", 2, results.size());
	}

	static void answerRemoveAdDialog(int uses, int label) {
		used(uses - 1);
		// The flag is static, so it is cleared on each call to keep a value from an earlier call
		// from carrying over.
		MainWnd.RemoveAdDialogFrg.snLaunchedByUser = false;
		FragmentActivity wnd = Robolectric.buildActivity(MainWnd.class).setup().get();
		MainWndStartTest.idle();
		DialogFragment frg = (DialogFragment) wnd.getSupportFragmentManager().findFragmentByTag("com.lorsaza.gphone.aSpotCat.MainWnd$dsg");
		AlertDialog dialog = (AlertDialog) frg.getDialog();
		// Clicks whichever of the positive and negative buttons shows the label's text, so the
		// test does not rely on which side holds yes or no.
		for (int which : new int[] {Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE}) {
			Button button = dialog.getButton(which);
			if (wnd.getString(label).contentEquals(button.getText())) button.performClick();
		}
		MainWndStartTest.idle();
	}

	@Test
	public void startPassesTheAdGateAndRemoveAdsLeadsToLicWnd() {
		// At 10 uses, answering no lets the start go on to the dashboard; at 15, answering yes
		// opens LicWnd.
		answerRemoveAdDialog(10, R.string.bl_no);
		assertEquals(DashboardWnd.class.getName(), MainWndStartTest.opened());
		answerRemoveAdDialog(15, R.string.bl_yes);
		assertEquals(LicWnd.class.getName(), MainWndStartTest.opened());
	}
}
