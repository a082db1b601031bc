/*
 * Reacts to the end of billing setup. When the application is initialized, it logs the result,
 * readiness and pending task count. Then, on a 粧 of 0, it asks the forwarder's owner to run a
 * LicenseRefreshCallback; otherwise it refreshes license state with null at once.
 */
package com.lorsaza.gphone.playbilling;

import com.lorsaza.gphone.aSpotCat.LicWnd;
import com.android.billingclient.api.BillingResult;

import unnamed.BaseApplication;
import unnamed.BillingUtils;

final public class SetupFinishedListener implements BillingManager.ResultCallback {
	public final BillingManager manager;
	
	public SetupFinishedListener(BillingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onResult(BillingResult result) {
		int size = manager.pendingTasks.size();
		if (BaseApplication.isInitialized()) {
			BaseApplication.getInstance().logMessage("IAB: setup finished, response code: "
					+ BillingUtils.responseCodeName(result.粧)
					+ ", ready=" + manager.isReady()
					+ ", pending tasks=" + size);
		}
		
		PurchasesForwarder forwarder = (PurchasesForwarder)manager.listener;
		if (result.粧 == 0) {
			LicenseRefreshCallback refreshCallback = new LicenseRefreshCallback(forwarder, result);
			forwarder.owner.runWhenReady(refreshCallback);
		} else {
			LicWnd.updateLicenseState(null);
		}
	}
}
