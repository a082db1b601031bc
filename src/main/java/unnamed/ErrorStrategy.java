/*
 * Two choices for an error: discard it or recover.
 */
package unnamed;

public enum ErrorStrategy {
	OnErrorDiscard,
	OnErrorRecover
}
