/*
 * Tests the licence window under Robolectric. The dashboard menu, the dashboard's remove_ad view
 * and the settings "license" entry must each start LicWnd. Tapping buy with billing down must show
 * the connection failure followed by BILLING_UNAVAILABLE. A purchase supplied before billing
 * starts must leave no SKUs, no licence purchase, and the app neither ready nor pro. Billing lives
 * in statics, so each test calls startBilling first and the @After method clears both statics.
 */
package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.cn;
import com.lorsaza.gphone.aSpotCat.pref.PrefWnd;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The licence window: reached from the dashboard and settings; the app stays unpaid, also after a restart with a paid stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	/**
	 * Runs after every test, so the next test in this sandbox starts with no injected purchases
	 * and no billing instance.
	 */
	@After
	public void unpaid() {
		cn.testPurchases = null;
		BillingManagerGlobal.instance = null;
	}

	/** Billing starts as in a new process (the sandbox keeps statics from earlier tests). */
	static void startBilling() {
		// The instance is cleared before initialising, so the billing state built here does not
		// depend on what an earlier test left behind.
		BillingManagerGlobal.instance = null;
		BillingManagerGlobal.initWhenAppCreated(MainApp.getInstance(), new BillingManagerGlobal.Listener() {});
	}

	/**
	 * Clicks the purchase-log menu item and lets the looper run so its dialog appears. Returns
	 * that newest dialog's visible texts, one per line. It relies on a dialog having been shown,
	 * since the latest dialog is read without a null check.
	 */
	static String purchaseLog(Activity wnd) {
		shadowOf(wnd).clickMenuItem(R.id.menu_purchase_log);
		MainWndStartTest.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder text = new StringBuilder();
		StartApp.collectText(dialog.getWindow().getDecorView(), text);
		return text.toString();
	}

	@Test
	public void licenceWindowOpensFromDashboardAndSettingsAndBuyingEndsInBillingUnavailable() {
		startBilling();
		Activity dashboard = Robolectric.buildActivity(DashboardWnd.class).setup().get();
		// This call to opened() takes off any start recorded while the dashboard was set up, so
		// the next call sees only the start caused by the menu click.
		MainWndStartTest.idle();
		MainWndStartTest.opened();
		shadowOf(dashboard).clickMenuItem(R.id.menu_lic);
		assertEquals(LicWnd.class.getName(), MainWndStartTest.opened());
		dashboard.findViewById(R.id.remove_ad).performClick();
		assertEquals(LicWnd.class.getName(), MainWndStartTest.opened());
		FragmentActivity settings = Robolectric.buildActivity(PrefWnd.class).setup().get();
		MainWndStartTest.idle();
		// The preferences sit in the fragment held in R.id.pref_container, and the licence entry
		// is found there by its key.
		PreferenceFragmentCompat prefs = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.pref_container);
		prefs.findPreference("license").performClick();
		assertEquals(LicWnd.class.getName(), MainWndStartTest.opened());

		// The starts above are only recorded intents and launch nothing, so a LicWnd is built
		// directly here.
		LicWnd lic = Robolectric.buildActivity(LicWnd.class).setup().get();
		MainWndStartTest.idle();
		assertTrue(MainWndStartTest.text(lic), MainWndStartTest.text(lic).contains(lic.getString(R.string.lic_buy_no_ad)));
		// Billing was started with no purchases and cannot connect. A buy tap therefore starts no
		// window and shows the failure text with the response name on the next line.
		lic.buyView.performClick();
		MainWndStartTest.idle();
		assertNull(MainWndStartTest.opened());
		assertTrue(MainWndStartTest.text(lic), MainWndStartTest.text(lic).contains(lic.getString(R.string.lic_failed_to_connect) + "\nBILLING_UNAVAILABLE"));
		// With no connection the restore item stays disabled, and the purchase log shows its
		// no-log text.
		assertFalse(shadowOf(lic).getOptionsMenu().findItem(R.id.menu_restore_transactions).isEnabled());
		assertTrue(purchaseLog(lic).contains(lic.getString(R.string.lic_no_log)));
		assertFalse(MainApp.getInstance().ready || MainApp.getInstance().isPro);
	}

	@Test
	public void paidStandInWithAnUnsignedOrderLeavesTheAppUnpaid() throws Exception {
		// The purchase is set before startBilling, so billing sees it from its first query. The
		// assertions below show this purchase, with its signature string, is not accepted.
		cn.testPurchases = Collections.singletonList(new Purchase("{\"orderId\":\"GPA.3312-3456-7890-12345\",\"productId\":\"level1\","
				+ "\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"tok\"}", "c2lnbmVkIGJ5IG5vYm9keQ=="));
		startBilling(); // the app restarts with the stand-in paid
		LicWnd lic = Robolectric.buildActivity(LicWnd.class).setup().get();
		MainWndStartTest.idle();
		BillingManagerGlobal store = BillingManagerGlobal.getInstance();
		// Billing is checked as connected and as having loaded its cache. This way the empty SKUs
		// and null licence below come from the purchase being refused, not from billing being
		// down.
		assertTrue("the stand-in connects", store.isConnected() && store.cacheLoaded);
		// Restoring shows the lic_restore_trans toast but still finds no SKU and no licence
		// purchase.
		shadowOf(lic).clickMenuItem(R.id.menu_restore_transactions);
		MainWndStartTest.idle();
		assertEquals(lic.getString(R.string.lic_restore_trans), ShadowToast.getTextOfLatestToast());
		assertTrue(store.getAllSkus().isEmpty());
		assertNull(LicWnd.getLicensePurchase());
		assertTrue(purchaseLog(lic).contains(lic.getString(R.string.lic_no_log)));
		assertFalse(MainApp.getInstance().ready || MainApp.getInstance().isPro);
	}
}
