// Stand-in for Google Play Billing's BillingFlowParams (the service cannot run here).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
	public final ArrayList<ProductDetailsParams> productDetailsParamsList;
	public final SubscriptionUpdateParams.Builder subscriptionUpdateParams;

	BillingFlowParams(Builder b) {
		productDetailsParamsList = b.粧;
		subscriptionUpdateParams = b.囍;
	}

	/** 粧 = product details params, 囍 = subscription update. */
	public static final class Builder {
		public ArrayList<ProductDetailsParams> 粧;
		public SubscriptionUpdateParams.Builder 囍;

		public BillingFlowParams build() {
			return new BillingFlowParams(this);
		}
	}

	public static final class ProductDetailsParams {
		public final ProductDetails productDetails;
		public final String offerToken;

		public ProductDetailsParams(Builder b) {
			productDetails = b.粧;
			offerToken = b.囍;
		}

		/** 粧 = product details, 囍 = offer token. */
		public static final class Builder {
			public ProductDetails 粧;
			public String 囍;
		}
	}

	/** 粧 = old purchase token, 囍 = original external transaction id, 鸂 / 曫 = replacement modes. */
	public static final class SubscriptionUpdateParams {
		public String 粧;
		public String 囍;
		public int 鸂;
		public int 曫;

		/** 粧 = old purchase token, 囍 = original external transaction id, 曫 / 躞 = replacement modes. */
		public static final class Builder {
			public String 粧;
			public String 囍;
			public int 曫;
			public int 躞;
		}
	}
}
