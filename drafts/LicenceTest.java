package com.lorsaza.gphone.aSpotCat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.cn;
import com.lorsaza.gphone.playbilling.BillingManager;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The licence stays unpaid: with billing unavailable, and with a paid order that is not signed by the app's key. */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {
	private static final String ORDER = "{\"orderId\":\"GPA.3312-3456-7890-12345\",\"packageName\":\"com.lorsaza.gphone.aSpotCat\","
			+ "\"productId\":\"level1\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"tok\",\"acknowledged\":true}";

	@After
	public void unpaid() {
		cn.testPurchases = null;
	}

	@Test
	public void billingUnavailableLeavesTheAppUnpaid() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		LicWnd.updateLicenseState(null);
		assertFalse(MainApp.getInstance().ready);
		assertTrue(BillingManagerGlobal.getInstance().getAllSkus().isEmpty());
	}

	@Test
	public void paidOrderWithoutValidSignatureLeavesTheAppUnpaid() throws Exception {
		cn.testPurchases = Collections.singletonList(new Purchase(ORDER, "c2lnbmVkIGJ5IG5vYm9keQ=="));
		BillingManager manager = BillingManagerGlobal.getInstance().billingManager;
		assertTrue(manager.verifyPurchases(cn.testPurchases).isEmpty());
		manager.onPurchasesUpdated(new com.android.billingclient.api.BillingResult(0, ""), cn.testPurchases);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		LicWnd.updateLicenseState(null);
		assertFalse(MainApp.getInstance().ready);
	}
}
