package unnamed;

/**
 * Parameters of a purchase query: the product type ("inapp" or "subs").
 */
public final class QueryParams {
	public final String productType;

	public QueryParams(Builder builder) {
		productType = builder.productType;
	}

	public static final class Builder {
		public String productType;
	}
}
