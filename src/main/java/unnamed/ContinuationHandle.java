package unnamed;

/**
 * The handle Converter.convert takes; it declares no members.
 */
public interface ContinuationHandle {
}
