// Stand-in for Google Play Billing's ProductDetails (the service cannot run here; the stand-in lists no products).
// 鸂 = product id, 曫 = product type, 躞 = title, 鑱 = description, 黂 = subscription offers.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetails {
	public String 鸂;
	public String 曫;
	public String 躞;
	public String 鑱;
	public ArrayList<SubscriptionOfferDetails> 黂;
	public OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

	public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
		return oneTimePurchaseOfferDetails;
	}

	/** 粧 = formatted price, 囍 = offer token. */
	public static final class OneTimePurchaseOfferDetails {
		public String 粧;
		public String 囍;
	}

	/** 囍 = offer token, 鸂 = pricing phases. */
	public static final class SubscriptionOfferDetails {
		public String 囍;
		public PricingPhases 鸂;
	}

	/** 粧 = the list of PricingPhase. */
	public static final class PricingPhases {
		public List<PricingPhase> 粧;
	}

	/** 粧 = formatted price. */
	public static final class PricingPhase {
		public String 粧;
	}
}
