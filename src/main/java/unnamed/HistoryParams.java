package unnamed;

/**
 * Parameters of a purchase history query: the product type ("inapp" or "subs").
 */
public final class HistoryParams {
	public final String productType;

	public HistoryParams(Builder builder) {
		productType = builder.productType;
	}

	public static final class Builder {
		public String productType;
	}
}
