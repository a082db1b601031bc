/*
 * Wraps a billing-library Purchase with its product id and derives display and lookup values from
 * the JSONObject held in purchase.鸂. When that JSON has no order id, the constructor builds one
 * from the purchase time, and getOrderId returns it in place of the missing id. Purchase state is
 * read from the raw JSON value, where 4 means pending and anything else counts as purchased.
 * Equality depends only on the wrapped Purchase.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.android.billingclient.api.Purchase;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public final class PurchaseRecord {
    public final String productId;
    public final Purchase purchase;
    /**
     * Order id generated from the purchase time when the purchase has no order id.
     */
    public final String generatedOrderId;

    public PurchaseRecord(final String productId, final Purchase purchase) {
        this.productId = productId; this.purchase = purchase;

        final String gid; {
            final JSONObject json = purchase.鸂;
            String orderId = json.optString("orderId");
            // optString returns an empty string for a missing key, so an absent or empty orderId
            // both lead to a generated id.
            if(TextUtils.isEmpty(TextUtils.isEmpty(orderId) ? null : orderId)) {
                // optLong gives 0 when purchaseTime is absent.
                final long ptime = json.optLong("purchaseTime");
                final Locale locale = Locale.US;
                // The format is fixed to UTC and US symbols, so the id does not depend on the
                // device zone or locale; kk is the hour 1 to 24 and SSS the milliseconds.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMdd-kkmm-ssSSS", locale);
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                gid = "PMT." + dateFormat.format(ptime);
            } else { gid = null; }
        }

        // Null whenever the purchase carries its own order id.
        this.generatedOrderId = gid;
    }

    public static String getStateName(final int pstate) {
        switch(pstate) {
            case Purchase.PurchaseState.PENDING:
                return "PENDING";
            case Purchase.PurchaseState.PURCHASED:
                return "PURCHASED";
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                return "UNSPECIFIED_STATE";
            default:
                // Any other value is passed with the number to TextHelper.concatWithInt.
                return TextHelper.concatWithInt("UNKNOWN(", pstate, ")");
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        final boolean z;
        if(this == obj) {
            z = true;
        } else if(!(obj instanceof PurchaseRecord)) {
            z = false;
        } else {
            // productId plays no part in equality.
            z = purchase.equals(((PurchaseRecord)obj).purchase);
        }
        return z;
    }

    @Override
    public final String toString() {
        final Purchase purch = purchase;
        // A raw purchase state of 4 in the JSON means the purchase is pending.
        final String pstateStr = getStateName(purch.鸂.optInt("purchaseState", Purchase.PurchaseState.PURCHASED) == 4
                ? Purchase.PurchaseState.PENDING : Purchase.PurchaseState.PURCHASED);
        final Context context = BaseApplication.getInstance();
        final long ptime = purch.鸂.optLong("purchaseTime");
        final StringBuilder sb = new StringBuilder().append(pstateStr).append("(").append(productId).append(") ").append(DateUtils.formatDateTime(context, ptime, 524309)).append(" ");
        final String text = purch.粧;
        // A null 粧 string prints as {}.
        return sb.append((text == null) ? "{}" : text).toString();
    }

    public final boolean isPurchased() {
        // A raw state of 4 maps to 2 (pending); anything else, including a missing state, maps to
        // 1, which counts as purchased.
        final byte state = (byte) (purchase.鸂.optInt("purchaseState", Purchase.PurchaseState.PURCHASED) == 4 ? 2 : 1);
        return state == 1;
    }

    public final String getSku() {
        return PurchaseUtils.getSku(purchase);
    }

    public final String getJson() {
        final String json = PurchaseUtils.getJson(purchase);
        // Null JSON text is shown as nil.
        return (json == null) ? "nil" : json;
    }

    public final long getPurchaseTime() {
        return purchase.鸂.optLong("purchaseTime");
    }

    public final String getOrderId() {
        final String gid = generatedOrderId;
        // A generated id, when present, takes priority; otherwise an empty orderId reads as nil.
        if(gid != null) {
            return gid;
        } else {
            String oid = purchase.鸂.optString("orderId");
            if(TextUtils.isEmpty(oid)) oid = null;
            return (oid == null) ? "nil" : oid;
        }
    }
}
