package unnamed;

/**
 * Checked exception with no message or fields of its own, carrying only its type.
 */
public final class NoResultException extends Exception {
}
