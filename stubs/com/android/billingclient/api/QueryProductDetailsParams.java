// Stand-in for Google Play Billing's QueryProductDetailsParams (the service cannot run here).
package com.android.billingclient.api;

import java.util.List;

public final class QueryProductDetailsParams {
	public final List<Product> productList;

	public QueryProductDetailsParams(Builder b) {
		productList = b.productList;
	}

	public static final class Builder {
		List<Product> productList;

		public Builder setProductList(List<Product> list) {
			productList = list;
			return this;
		}
	}

	public static final class Product {
		public final String productId;
		public final String productType;

		Product(Builder b) {
			productId = b.粧;
			productType = b.囍;
		}

		/** 粧 = product id, 囍 = product type, 粧() = build. */
		public static final class Builder {
			public String 粧;
			public String 囍;

			public Product 粧() {
				return new Product(this);
			}
		}
	}
}
