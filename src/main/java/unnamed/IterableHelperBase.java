package unnamed;

/**
 * First part of the sequence helpers; IterableHelper builds on it.
 */
public class IterableHelperBase {
}
