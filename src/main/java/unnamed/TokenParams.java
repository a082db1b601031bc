package unnamed;

/**
 * Parameters of a consume or acknowledge request: the purchase token.
 */
public final class TokenParams {
	public String token;
}
