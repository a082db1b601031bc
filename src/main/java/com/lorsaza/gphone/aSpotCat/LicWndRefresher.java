/*
 * Redraws the license window from the current billing and purchase state. It first takes the most
 * recent billing result and turns a nonzero one into an error line. While a purchase flow runs, it
 * shows only a waiting message. Otherwise it writes either the owned-license text with its
 * purchase time, or a buy prompt with the product's title, description and offer info. It then
 * shows or hides the buy button and the error line according to whether billing is connected.
 */
package com.lorsaza.gphone.aSpotCat;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;

import com.lorsaza.gphone.playbilling.BillingManager;
import com.lorsaza.gphone.playbilling.BillingManagerGlobal;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;

import unnamed.ActionBase;
import unnamed.BillingUtils;
import unnamed.PurchaseRecord;

public final class LicWndRefresher extends ActionBase {

    public LicWndRefresher(LicWnd wnd) {
        super(wnd);
    }

    @Override
    public final void perform(Activity activity) {
        LicWnd wnd = (LicWnd) activity;
        int step = LicWnd.INITIAL_STATE;
        String description = null;

        BillingManagerGlobal billing = BillingManagerGlobal.getInstance();
        BillingResult billingResult = null;

        // The global lastResult wins. Only when it is null is the manager's own lastResult used,
        // and with no manager billingResult stays null and no error text is built.
        BillingResult lastResult = BillingManagerGlobal.lastResult;
        if (lastResult != null) {
            billingResult = lastResult;
        } else {
            BillingManager manager = billing.billingManager;
            if (manager != null) {
                billingResult = manager.lastResult;
            }
        }

        String packageDesc = null;
        if (billingResult != null) {
            // A 粧 of zero adds no error line. Any other value becomes "name: 囍", with the name
            // taken from BillingUtils.responseCodeName.
            if (billingResult.粧 != 0) {
                packageDesc = BillingUtils.responseCodeName(billingResult.粧) + ": " + billingResult.囍;
            }
        }

        LicWnd.updateLicenseState(null);

        BillingManager manager = billing.billingManager;
        // During a running purchase flow, the buy button is disabled, moreView and desc1View are
        // hidden, and only the waiting text shows; the rest of the redraw is skipped.
        if (manager != null && manager.purchaseFlowRunning) {
            wnd.buyView.setEnabled(false);
            wnd.moreView.setVisibility(View.GONE);

            wnd.desc1View.setVisibility(View.GONE);
            wnd.desc2View.setVisibility(View.VISIBLE);
            wnd.desc2View.setText(R.string.bl_waiting);
            return;
        }

        MainApp app = MainApp.getInstance();
        // Ownership needs both app.ready and a license purchase record; if either is missing, the
        // buy prompt is shown instead.
        boolean pkgOwned = app.ready;
        PurchaseRecord rec = null;
        if (pkgOwned) {
            rec = LicWnd.getLicensePurchase();
            if (rec == null) {
                pkgOwned = false;
            }
        }
        boolean ready;
        // billing.ready is read while holding the skuDetailsMap lock, and product details are
        // fetched only when it was true.
        synchronized (billing.skuDetailsMap) {
            ready = billing.ready;
        }
        ProductDetails detail = null;
        if (ready) {
            detail = billing.getLevel1Detail();
        }
        if (pkgOwned) {
            String json = rec.getJson();
            // A JSON value of exactly "level1" is shown as the named license; any other value is
            // shown as it is.
            if (json.equals("level1")) {
                description = "\"No Ads\" license";
            } else {
                description = json;
            }

            // The license name and the purchase time, formatted as yyyy/MM/dd kk:mm:ss, fill the
            // lic_has_no_ad template.
            description = wnd.getString(R.string.lic_has_no_ad, description,
                    DateFormat.format("yyyy/MM/dd kk:mm:ss", rec.getPurchaseTime()));
        } else {
            description = wnd.getString(R.string.lic_buy_no_ad);
            if (detail != null) {
                String title = detail.躞;
                String desc = detail.鑱;

                String addInfo = null;

                String purchaseType = detail.曫;
                String sku = null;
                // For an "inapp" product, the info comes from its one-time offer. Any other type
                // takes the first pricing phase of the offer that BillingUtils.selectOffer picks
                // from the offer list. A missing offer or list leaves sku null.
                if ("inapp".equals(purchaseType)) {
                    ProductDetails.OneTimePurchaseOfferDetails inapp = detail.getOneTimePurchaseOfferDetails();

                    sku = inapp != null ? inapp.粧 : null;
                } else {
                    ArrayList offers = detail.黂;
                    if (offers != null) {
                        sku = ((ProductDetails.PricingPhase) BillingUtils.selectOffer(offers).鸂.粧.get(0)).粧;
                    }
                }
                if (sku != null) {
                    addInfo = sku;
                }

                String lineSep = "==========";
                // The buy prompt is followed by a blank line, the separator, and then the title,
                // the description and the extra info, each on its own line.
                description = String.format("%s\n\n%s\n%s\n%s\n%s",
                        description, lineSep, title, desc, addInfo);
            }
        }
        wnd.desc2View.setVisibility(View.VISIBLE);
        wnd.desc2View.setText(description);
        wnd.moreView.setVisibility(View.GONE);

        // When connected, the buy button is shown and enabled only if the license is not owned and
        // product details were found. When not connected, the button is hidden, moreView is shown,
        // and the connection failure text is put ahead of any error line.
        if (billing.isConnected()) {
            wnd.buyView.setVisibility(View.VISIBLE);
            wnd.buyView.setEnabled(pkgOwned || detail == null ? false : true);
        } else {
            wnd.moreView.setVisibility(View.VISIBLE);
            wnd.buyView.setVisibility(View.GONE);

            if (!billing.isConnected()) { // Prepend the connection failure message
                String netError = wnd.getString(R.string.lic_failed_to_connect);
                if (packageDesc != null) {
                    // For example, the error line reads as the failure text, a newline, then
                    // "name: message".
                    packageDesc = netError + "\n" + packageDesc;
                } else {
                    packageDesc = netError;
                }
            }
        }

        // desc1View is visible only when there is error text; otherwise it is hidden.
        if (packageDesc != null) {
            wnd.desc1View.setVisibility(View.VISIBLE);
            wnd.desc1View.setText(packageDesc);
        } else{
            wnd.desc1View.setVisibility(View.GONE);
        }
    }
}
